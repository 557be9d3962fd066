package jp.evrabex.nativegame.core.adr.push.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.request.AddTokenTask;

/**
 * Handles what GCM sends through the Receiver: a registration id goes to the game server, which
 * stores it on success; a message goes to the subclass.
 */
public abstract class BaseIntentService extends IntentService {

    protected BaseIntentService(String name) {
        super(name);
    }

    /**
     * Starts the named service of this app with the broadcast's intent.
     */
    static void startIntentService(Context context, Intent intent, String className) {
        intent.setClassName(context, className);
        context.startService(intent);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        Context context = getApplicationContext();
        // GCM answers a registration request with REGISTRATION, carrying either registration_id or
        // error.
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String regId = intent.getStringExtra("registration_id");
            // Without an id nothing goes to the game server; only the error is logged.
            if (regId != null) {
                // Storing waits for the server's answer. refusedRegistrationStoresNothing expects
                // nothing kept after an error.
                new AddTokenTask().send(new RegisterCallback(this, regId, context), regId);
            } else {
                Logger.error("GCM registration failed: " + intent.getStringExtra("error"));
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            // Only RECEIVE reaches the subclass; any other action is dropped.
            onMessage(context, intent);
        }
    }

    /**
     * A message that GCM delivered.
     */
    protected abstract void onMessage(Context context, Intent intent);

    /**
     * The subclass's hook, run once the game server has the registration id.
     */
    protected void onRegistered() {
    }
}
