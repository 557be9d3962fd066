/*
 * Checks what creating and starting MainActivity leaves set: the screen-on flag, the core
 * GameConfig values, the PopAd init and load, and the requests to Unity for the AES key, which
 * stop once set_aes supplies it. GameConfig here is the core api class, not config.GameConfig.
 */
package jp.evrabex.chonmage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import jp.evrabex.nativegame.core.adr.api.GameConfig;

public class StartTest extends DeviceTestBase {
    @Test
    public void startFillsTheConfigAndAsksUnityForTheKey() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The fields are read by reflection; only that they are non-empty is checked.
        assertFalse(ReflectionHelpers.<String>getStaticField(GameConfig.class, "clientId").isEmpty());
        assertFalse(ReflectionHelpers.<String>getStaticField(GameConfig.class, "encodedDeviceToken").isEmpty());
        assertTrue(GameConfig.getUserAgent().endsWith("_GNT_ANDROID_jp.evrabex.chonmage_1.0.1_googleplay"));
        assertEquals("https://api.service.example", GameConfig.getApiUrlPrefix());
        assertTrue(logged("PopAd", "init YOUR_POPAD_APP_ID on jp.evrabex.chonmage.MainActivity"));
        assertTrue(logged("PopAd", "load YOUR_POPAD_APP_ID"));
        // once from config.GameConfig in onCreate, once from onStart
        assertEquals(Arrays.asList("CallbackReceiver.SetStrAes: SetStrAes", "CallbackReceiver.SetStrAes: SetStrAes"), unity());
    }

    @Test
    public void keySetStopsTheAskOnTheNextStart() {
        activity.set_aes(KEY);
        // A full stop-restart cycle: the count stays at two, so this onStart sends no SetStrAes.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, unity().size());
    }

    @Test
    public void showPopadShowsOnTheCurrentActivityAtTheStartSpot() {
        activity.showPopad();
        assertTrue(logged("PopAd", "show and_start on jp.evrabex.chonmage.MainActivity"));
        // The show is logged, then reported as failed at the and_start spot.
        assertTrue(logged("chonmage", "PopAd show failed at and_start"));
    }
}
