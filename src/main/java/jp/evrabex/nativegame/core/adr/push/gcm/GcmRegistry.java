package jp.evrabex.nativegame.core.adr.push.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the GCM registration id in SharedPreferences and asks GCM for one.
 */
public final class GcmRegistry {
    private static final String PREFERENCES = "gcm_registry";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * The app's own subclass of Receiver, once one has received a broadcast.
     */
    static String receiverName = null;

    public static String get(Context context) {
        // A missing id reads as the empty string, not null, so callers test for emptiness.
        return preferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    static void save(Context context, String regId) {
        // commit writes synchronously, so the id is stored before the method returns.
        preferences(context).edit().putString(KEY_REGISTRATION_ID, regId).commit();
    }

    static void clear(Context context) {
        preferences(context).edit().remove(KEY_REGISTRATION_ID).commit();
    }

    /**
     * GCM's registration request: it names the app by a PendingIntent and the sender id; the
     * answer comes back as a REGISTRATION broadcast to the Receiver.
     */
    public static void register(Context context, String senderId) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        // The PendingIntent identifies the sending app; its empty Intent carries nothing.
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        intent.putExtra("sender", senderId);
        context.startService(intent);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
