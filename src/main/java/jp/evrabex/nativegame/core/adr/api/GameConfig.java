/*
 * Holds static, process-wide settings for the API layer: user agent, IDs, device token, session
 * ID, timeout, URL prefix, AES key and device details. Class loading fills most string fields with
 * empty values and reads device model, OS version and build ID once. sessionId and aesKey start as
 * null, so readers must handle null until their setters run.
 */
package jp.evrabex.nativegame.core.adr.api;

import android.util.Log;

import jp.evrabex.nativegame.core.adr.util.DeviceInfo;
import jp.evrabex.nativegame.core.adr.util.SystemInfo;

public final class GameConfig {
	static
	{
		if("1.0.2.1312261130".contains("_debug")){
			Log.e("LIB-API", "This version only uses for debug");
		}
	}

	private  static String userAgent;
	private  static String clientId;
	private  static String encodedDeviceToken;
	private  static String appId;
	private  static String sessionId;
	/**
	 * 30 seconds, in milliseconds.
	 */
	private  static int timeoutMillis = 30 * 1000;
	/**
	 * Empty by default, so getApiUrlPrefix returns an empty string rather than null before it is
	 * set.
	 */
	private  static String apiUrlPrefix = "";
	private  static String aesKey;

	private static String deviceModel;
	private static String osVersion;
	private static String buildId;

	static {
		userAgent = "";
		clientId = "";
		encodedDeviceToken = "";
		appId = "";
		// Device model, OS version and build ID are read once here; only the OS version has a
		// setter to change it later.
		deviceModel = DeviceInfo.getDeviceModel();
		osVersion = DeviceInfo.getOsVersion();
		buildId = SystemInfo.getBuildId();
		aesKey = null;
	}

	public static void setApiUrlPrefix(final String apiUrlPrefix) {
		GameConfig.apiUrlPrefix = apiUrlPrefix;
	}

	public  static String getApiUrlPrefix() {
		return GameConfig.apiUrlPrefix;
	}

	public static void setUserAgent(final String userAgent) { GameConfig.userAgent = userAgent;}

	public static String getUserAgent() { return GameConfig.userAgent; }

	public static void setClientId(final String clientId) {
		GameConfig.clientId = clientId;
	}

	public static void setEncodedDeviceToken(final String encodedDeviceToken) {
		GameConfig.encodedDeviceToken = encodedDeviceToken;
	}

	public static void setAppId(final String appId) {
		GameConfig.appId = appId;
	}

	public static String getAppId() { return appId;}

	public static void setOsVersion(final String osVersion) { GameConfig.osVersion = osVersion; }

	public static String getOsVersion() { return osVersion; }

	public static String getSessionId() {
		return sessionId;
	}

	public static void setSessionId(final String sessionId) { GameConfig.sessionId = sessionId;}

	public static String getAesKey() {
		return aesKey;
	}

	public static void setAesKey(final String aesKey) {
		GameConfig.aesKey = aesKey;
	}
}
