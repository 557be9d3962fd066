import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import jp.evrabex.chonmage.MainActivity;

/**
 * The start, as Unity's player does it: MainActivity created, started and resumed on the
 * Robolectric device; prints what the Android side sent to Unity and the ad SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // A device has an Android ID; Robolectric's has none until it is given one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Create, start and resume run the same lifecycle callbacks as a real launch before the
        // test calls in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        activity.showPopad();
        // Work posted to the main looper runs only when idled, so the logs are read after it.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only the Unity and ad tags are printed; other logging is left out.
            if (item.tag.equals("Unity") || item.tag.equals("PopAd")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
