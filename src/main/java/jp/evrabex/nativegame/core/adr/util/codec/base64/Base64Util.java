package jp.evrabex.nativegame.core.adr.util.codec.base64;

import android.util.Base64;

/**
 * Base64 for the API's encrypted bodies, on android.util.Base64.
 */
public final class Base64Util {
	/**
	 * The text has no line breaks, so it can be sent as one line.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		// DEFAULT decoding skips line breaks, so both wrapped and unwrapped text decode.
		return Base64.decode(data, Base64.DEFAULT);
	}
}
