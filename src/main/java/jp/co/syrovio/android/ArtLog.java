/*
 * Thin static wrappers that pass the SDK's debug and error messages to android.util.Log under the
 * caller's tag.
 */
package jp.co.syrovio.android;

import android.util.Log;

/**
 * SDKのログ出力
 */
public class ArtLog {

	public static void d(final String tag, final String message) {
		Log.d(tag, message);
	}

	public static void e(final String tag, final String message) {
		Log.e(tag, message);
	}
}
