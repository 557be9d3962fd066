package jp.co.syrovio.android;

import java.text.MessageFormat;

/**
 * ユーティリティ
 */
public class Util {

	/**
	 * Fills the pattern's {n} places from the array, as MessageFormat does.
	 */
	public static String formatUrl(final String pattern, final String[] values) {
		// The cast passes the array as MessageFormat's varargs, one entry per {n}.
		return MessageFormat.format(pattern, (Object[]) values);
	}

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(final String value) {
		return null == value || value.length() == 0;
	}
}
