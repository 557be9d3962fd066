package jp.co.syrovio.android;

import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Web conversion: its URL, and the flag files that record it in the manager's context.
 */
public class Conversion {
	/** コンバージョンのイベント */
	public enum XEvent {
		START
	}

	private BaseArtAdManager manager = null;

	public Conversion(final BaseArtAdManager manager) {
		this.manager = manager;
	}

	public boolean isWebConversionCompleted() {
		return flag(Constants.FILE_WEB_CONVERSION_COMPLETED).exists();
	}

	public void completeWebConversion() {
		createFlag(Constants.FILE_WEB_CONVERSION_COMPLETED);
	}

	/**
	 * The conversion URL on the server for the event, with the given URL as _rurl ("default" for
	 * an empty one).
	 */
	public String getConversionUrl(final XEvent event, final String url) {
		// The array order fills {0} to {6} of URL_CONVERSION, so reordering it shifts every query
		// value. Locale.US lower-cases the event the same on every device, e.g. START gives
		// "start".
		String path = Util.formatUrl(Constants.URL_CONVERSION, new String[] { manager.getAppId(), manager.getXuid(),
				manager.getXuniq(), manager.getXuniqAdd1(), manager.getXuniqAdd2(),
				event.name().toLowerCase(Locale.US), Constants.SDK_VERSION_STRING });
		String rurl = Util.isEmpty(url) ? "default" : url;
		try {
			// Only _rurl is URL-encoded. The other values go into the path as formatted.
			return manager.getServerUrl() + path + "&_rurl=" + URLEncoder.encode(rurl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			ArtLog.e(Constants.LOG_TAG, "unsupported encoding. " + e.getMessage());
			return "";
		}
	}

	public void startActivity(final Intent intent) {
		manager.getContext().startActivity(intent);
	}

	/**
	 * Records the page conversion once.
	 */
	public void viewStartPage() {
		// The flag file in the app's files dir makes this happen once per install. After the first
		// call, exists() is true.
		if (!flag(Constants.FILE_CONVERSION_PAGE_OPENED).exists()) {
			createFlag(Constants.FILE_CONVERSION_PAGE_OPENED);
			ArtLog.d(Constants.LOG_TAG, "conversion page opened");
		}
	}

	private File flag(final String name) {
		return manager.getContext().getFileStreamPath(name);
	}

	private void createFlag(final String name) {
		try {
			// createNewFile leaves an existing file untouched and returns false for it.
			flag(name).createNewFile();
		} catch (IOException e) {
			ArtLog.e(Constants.LOG_TAG, "flag not stored: " + name + " " + e.getMessage());
		}
	}
}
