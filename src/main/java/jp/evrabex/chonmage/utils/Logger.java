package jp.evrabex.chonmage.utils;

import android.util.Log;

/**
 * The app's log, on android.util.Log under one tag unless a caller names its own.
 */
public final class Logger {
	private static final String	TAG	= "chonmage";

	public static void debug(final String message) {
		Log.d(Logger.TAG, message);
	}

	public static void info(final String message) {
		Log.i(Logger.TAG, message);
	}

	public static void error(final String message) {
		// String.valueOf turns a null message into the text "null".
		Log.e(Logger.TAG, String.valueOf(message));
	}

	/**
	 * The caller's tag is used instead of TAG, at debug level.
	 */
	public static void log(final String tag, final String message) {
		Log.d(tag, message);
	}
}
