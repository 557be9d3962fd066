/*
 * Stand-in for the PopAd pop-up ad SDK: it shows no ad. Each call is logged under the tag "PopAd"
 * and the listener is told that no ad was loaded or shown.
 */
package jp.inc.nagisa.popad;

import android.app.Activity;
import android.util.Log;

public final class PopAd {
    private static String appId;
    private static Listener listener;

    public interface Listener {
        void onLoadFailed(String reason);

        void onShowFailed(String spot, String reason);
    }

    public static void init(Activity activity, String appId, Listener listener) {
        PopAd.appId = appId;
        PopAd.listener = listener;
        Log.i("PopAd", "init " + appId + " on " + activity.getClass().getName());
    }

    public static void load() {
        Log.i("PopAd", "load " + appId);
        if (listener != null) {
            listener.onLoadFailed("no ad in the stand-in");
        }
    }

    public static void show(Activity activity, String spot) {
        Log.i("PopAd", "show " + spot + " on " + activity.getClass().getName());
        if (listener != null) {
            listener.onShowFailed(spot, "no ad in the stand-in");
        }
    }
}
