/*
 * Holds the game's static settings and, when constructed, pushes device-derived API settings into
 * the core library's GameConfig. The static block picks the API base URL, test flag and display
 * name by environment and fixes appId. The constructor registers the application contexts, derives
 * client ID and device token from the Android ID, and builds the user agent. Screen size is kept
 * through plain static getters and setters and stays zero until set.
 */
package jp.evrabex.chonmage.config;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import jp.evrabex.chonmage.MainActivity;
import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.util.AppContext;
import jp.evrabex.nativegame.core.adr.util.DeviceInfo;
import jp.evrabex.nativegame.core.adr.util.SystemInfo;

public final class GameConfig {
    public static Map<String, String> resourceMap = null;
    /**
     * environment is assigned before the static block runs, since static initializers run in text
     * order, so with "product" the first branch is taken.
     */
    public static String environment = "product";
    public static String apiBaseUrl;
    public static Boolean testMode;
    public static String displayName;
    public static int appId = 0;
    public static int localPushCount = 0;
    public static int screenHeight = 0;
    public static int screenWidth = 0;

    static {
        if ("product".equals(environment)) {
            apiBaseUrl = "https://api.service.example";
            testMode = Boolean.valueOf(false);
            displayName = "\u3061\u3087\u3093\u307e\u3052\u30ef\u30b5\u30ef\u30b5";
        } else if ("beta".equals(environment)) {
            apiBaseUrl = "https://test.service.example";
            testMode = Boolean.valueOf(false);
            displayName = "\u3061\u3087\u3093\u307e\u3052";
        } else if ("test".equals(environment)) {
            apiBaseUrl = "https://test.service.example";
            testMode = Boolean.valueOf(true);
            displayName = "\u3061\u3087\u3093\u307e\u3052\u30ef\u30b5\u30ef\u30b5";
        } else {
            apiBaseUrl = "https://test.service.example";
            testMode = Boolean.valueOf(true);
            displayName = "\u3061\u3087\u3093\u307e\u3052DEV";
        }
        appId = 150391;
        localPushCount = 0;
        screenHeight = 0;
        screenWidth = 0;
    }

    /**
     * Registers contexts and fills the API settings from device IDs; it must run before anything
     * reads those settings.
     */
    public GameConfig(MainActivity activity) {
        // AppContext must be set up before SystemInfo reads the Android ID.
        AppContext.initSeeds();
        AppContext.setApplication(activity.getApplication());
        AppContext.setContext(activity.getApplicationContext());
        String androidId = SystemInfo.getAndroidId();
        // The device token is generated from the raw Android ID, and both values go through
        // DeviceInfo.encode before being stored as client ID and encoded device token.
        String deviceToken = DeviceInfo.generateToken(androidId);

        jp.evrabex.nativegame.core.adr.api.GameConfig.setApiUrlPrefix(apiBaseUrl);
        jp.evrabex.nativegame.core.adr.api.GameConfig.setAppId("jp.evrabex.chonmage.adr");

        jp.evrabex.nativegame.core.adr.api.GameConfig.setOsVersion("1.0.1");

        jp.evrabex.nativegame.core.adr.api.GameConfig.setClientId(DeviceInfo.encode(androidId));

        jp.evrabex.nativegame.core.adr.api.GameConfig.setEncodedDeviceToken(DeviceInfo.encode(deviceToken));

        // The user agent is also the web views' user-agent string.
        jp.evrabex.nativegame.core.adr.api.GameConfig.setUserAgent(SystemInfo.getUserAgent() + "_GNT_ANDROID_jp.evrabex.chonmage_1.0.1_googleplay");

        // The logged string is built from the same parts as the user agent set above.
        Logger.debug("UserAgent = " + SystemInfo.getUserAgent() + "_GNT_ANDROID_" + "jp.evrabex.chonmage" + "_" + "1.0.1" + "_googleplay");
        // tell Unity when no value is stored yet
        if ((jp.evrabex.nativegame.core.adr.api.GameConfig.getAesKey() == null) || (jp.evrabex.nativegame.core.adr.api.GameConfig.getAesKey().isEmpty()))
            UnityPlayer.UnitySendMessage("CallbackReceiver", "SetStrAes", "SetStrAes");
    }

    /**
     * Screen size reads 0 until a setter runs; the static block also resets both values to 0.
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }
}
