package jp.evrabex.chonmage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;
import jp.evrabex.chonmage.config.GameConfig;
import jp.evrabex.chonmage.utils.AesKeyStore;
import jp.evrabex.chonmage.utils.IndicatorHelper;
import jp.evrabex.chonmage.webview.DialogWebViewManager;
import jp.evrabex.chonmage.webview.FullWebViewManager;

/**
 * A Robolectric device with MainActivity started as Unity's player starts it; the app's static
 * state is set back first, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTestBase {
    static final String KEY = "0123456789abcdef";
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GameServer server;

    @Before
    public void startDevice() {
        app = RuntimeEnvironment.getApplication();
        // Set before the activity is created, so anything that reads ANDROID_ID at start sees it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        GameConfig.apiBaseUrl = "https://api.service.example";
        GameConfig.screenHeight = 0;
        // No AES key until startServer hands one over.
        jp.evrabex.nativegame.core.adr.api.GameConfig.setAesKey(null);
        // Statics outlive a test in the same JVM. Each singleton's instance is cleared so no
        // instance from an earlier test's activity is reused.
        for (Class<?> single : new Class<?>[] { FullWebViewManager.class, DialogWebViewManager.class, IndicatorHelper.class, AesKeyStore.class }) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The game server's stand-in, with the key handed over and the calls pointed at it as Unity does. */
    GameServer startServer() throws Exception {
        server = new GameServer(KEY);
        // The app and the server get the same KEY.
        activity.set_aes(KEY);
        GameConfig.apiBaseUrl = server.url();
        activity.setAPIUrlPrefix();
        activity.configGame("session-1");
        return server;
    }

    /** What was sent to Unity, each as "object.method: message". */
    static List<String> unity() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the UI thread's queue until the condition holds, for up to ten seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Waits in wall time, since idling does not run work off the UI thread, such as HTTP
        // calls.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" after ten seconds instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
