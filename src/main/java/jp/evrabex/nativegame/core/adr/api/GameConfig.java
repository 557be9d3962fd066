package jp.evrabex.nativegame.core.adr.api;

import android.util.Log;

import jp.evrabex.nativegame.core.adr.util.DeviceInfo;
import jp.evrabex.nativegame.core.adr.util.SystemInfo;

/**
 * Process-wide static settings for the API layer, with no synchronisation between writers and
 * readers.
 */
public final class GameConfig {
	/**
	 * The version literal carries no _debug suffix, so this warning is only logged for debug
	 * builds.
	 */
	static
	{
		if("1.0.2.1312261130".contains("_debug")){
			Log.e("LIB-API", "This version only uses for debug");
		}
	}

	private  static String deviceToken;
	private  static String clientId;
	private  static String countryCode;
	private  static String locale;
	private  static String baseUrl;
	private  static int timeoutMillis = 30 * 1000;
	private  static String sessionKey = "";
	private  static String pushToken;

	private static String deviceModel;
	private static String osVersion;
	private static String buildId;

	static {
		deviceToken = "";
		clientId = "";
		countryCode = "";
		locale = "";
		// Device model, OS version and build id are read once when the class is loaded.
		deviceModel = DeviceInfo.getDeviceModel();
		osVersion = DeviceInfo.getOsVersion();
		buildId = SystemInfo.getBuildId();
		pushToken = null;
	}

	public static void setSessionKey(final String sessionKey) {
		GameConfig.sessionKey = sessionKey;
	}

	public  static String getSessionKey() {
		return GameConfig.sessionKey;
	}

	public static void setDeviceToken(final String deviceToken) { GameConfig.deviceToken = deviceToken;}

	public static String getDeviceToken() { return GameConfig.deviceToken; }

	public static void setClientId(final String clientId) {
		GameConfig.clientId = clientId;
	}

	public static void setCountryCode(final String countryCode) {
		GameConfig.countryCode = countryCode;
	}

	public static void setLocale(final String locale) {
		GameConfig.locale = locale;
	}

	public static String getLocale() { return locale;}

	public static void setOsVersion(final String osVersion) { GameConfig.osVersion = osVersion; }

	public static String getOsVersion() { return osVersion; }

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(final String baseUrl) { GameConfig.baseUrl = baseUrl;}

	public static String getPushToken() {
		return pushToken;
	}

	public static void setPushToken(final String pushToken) {
		GameConfig.pushToken = pushToken;
	}
}
