/*
 * Sends one conversion request off the caller's thread. Once started, it opens an HTTP GET to a
 * URL built elsewhere, labels it with a user agent made from the app id, OS release and device
 * model, and logs the response code or the failure.
 */
package jp.co.syrovio.android;

import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one conversion to the measuring server with a GET, under the SDK's user agent.
 */
public class ConversionTaskThread extends Thread {
	private BaseArtAdManager manager = null;
	private String url = null;

	public ConversionTaskThread(final BaseArtAdManager manager, final String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("User-Agent", Util.formatUrl(Constants.SDK_USER_AGENT,
					new String[] { manager.getAppId(), Build.VERSION.RELEASE, Build.MODEL }));
			// getResponseCode is the call that actually sends the request and waits for the
			// answer; the response body is never read.
			ArtLog.d(Constants.LOG_TAG, "conversion sent: " + connection.getResponseCode() + " " + url);
		} catch (IOException e) {
			ArtLog.e(Constants.LOG_TAG, "conversion failed: " + e.getMessage());
		} finally {
			// Runs on success and on failure alike, releasing the connection whenever it was
			// opened.
			if (null != connection) {
				connection.disconnect();
			}
		}
	}
}
