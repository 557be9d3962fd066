package jp.evrabex.chonmage.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a local push when its alarm fires.
 */
public final class AlarmReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Only the message is set. The title and URL go to the notification as null.
		new AppHelper(context).showNotification(null, intent.getStringExtra("alarm_message"), null);
	}
}
