/*
 * Ties the app to GCM push. initGCMService registers under the sender id only when GcmRegistry
 * holds no id for the context. Incoming messages become notifications through AppHelper. Use the
 * constructor that takes a context before calling initGCMService, because the no-argument one
 * leaves context null; disposeGCMService drops the context again.
 */
package jp.evrabex.chonmage.gcm;

import android.content.Context;
import android.content.Intent;

import jp.evrabex.chonmage.utils.AppHelper;
import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.push.gcm.BaseIntentService;
import jp.evrabex.nativegame.core.adr.push.gcm.GcmRegistry;

/**
 * The app's GCM service: registers with GCM when no id is stored, and shows each message as a
 * notification.
 */
public class GCMIntentService extends BaseIntentService {
	private static final String	SENDER_ID	= "YOUR_GCM_SENDER_ID";

	private Context				context;

	public GCMIntentService() {
		super("GCMIntentService");
	}

	public GCMIntentService(final Context context) {
		this();
		this.context = context;
	}

	public final void initGCMService() {
		// An empty stored id is the only case that triggers registration; any stored id is logged
		// and left alone.
		if (GcmRegistry.get(this.context).isEmpty()) {
			GcmRegistry.register(this.context, GCMIntentService.SENDER_ID);
		} else {
			Logger.debug("GCM already registered");
		}
	}

	public final void disposeGCMService() {
		this.context = null;
	}

	@Override
	protected void onMessage(final Context context, final Intent intent) {
		// Passes the msg_content, message and url extras on, in that order; a missing extra
		// arrives as null.
		new AppHelper(context).showNotification(intent.getStringExtra("msg_content"), intent.getStringExtra("message"), intent.getStringExtra("url"));
	}

	@Override
	protected void onRegistered() {
		Logger.debug("GCM registration id sent to the server");
	}
}
