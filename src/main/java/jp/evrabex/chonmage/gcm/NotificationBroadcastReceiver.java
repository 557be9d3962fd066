/*
 * Clears the stored push messages and their counter from the default shared preferences, acting
 * only on the notification_cancelled action.
 */
package jp.evrabex.chonmage.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Empties the notification inbox that AppHelper.showNotification keeps once the user deletes the
 * notification.
 */
public final class NotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if ("notification_cancelled".equals(intent.getAction())) {
			final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor editor = p.edit();
			// Removes prefMsgN down to prefMsg1, where N is prefPushNo. With 3 stored, it removes
			// prefMsg3, prefMsg2, then prefMsg1; with no counter stored, the loop does nothing.
			for (int i = p.getInt("prefPushNo", 0); i > 0; i--) {
				editor.remove("prefMsg" + i);
			}
			editor.remove("prefPushNo");
			// commit writes synchronously, so the messages are gone before onReceive returns.
			editor.commit();
		}
	}
}
