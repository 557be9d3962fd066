/*
 * Hands each received broadcast to the app's GCM intent service, named by the package plus
 * ".gcm.GCMIntentService", and sets an OK result.
 */
package jp.evrabex.nativegame.core.adr.push.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver extends BroadcastReceiver {
    private static boolean initialized = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The flag is static, so only the first delivery in the process records a subclass name in
        // GcmRegistry.
        if (!initialized) {
            initialized = true;
            String name = getClass().getName();
            if (!name.equals(Receiver.class.getName())) {
                GcmRegistry.receiverName = name;
            }
        }
        BaseIntentService.startIntentService(context,intent,context.getPackageName() + ".gcm.GCMIntentService");
        setResult(Activity.RESULT_OK, null, null);
    }
}
