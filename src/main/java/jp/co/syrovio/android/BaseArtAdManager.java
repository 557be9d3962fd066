/*
 * Loads the SDK's app id and server URL from the application's manifest meta-data once, in the
 * constructor, and gives the device a random id that persists across launches in a private file.
 * Other SDK classes, such as Conversion and ConversionTaskThread, read these values through the
 * getters to build and send conversion URLs. The constructor fills appId, serverUrl and xuniq, so
 * the getters return those values only after it has run. The setters overwrite values the
 * constructor set; nothing else here changes them.
 */
package jp.co.syrovio.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The SDK's settings and device ids: the app id and the server URL from the application's
 * meta-data, and the device id, made once at random and kept in a file.
 */
public class BaseArtAdManager {
	private Context context = null;
	/**
	 * Stays empty when the meta-data bundle is absent or the package lookup fails.
	 */
	private String appId = "";
	private String serverUrl = "";
	private String xuid = "";
	private String xuniq = "";
	private String xuniqAdd1 = "";
	private String xuniqAdd2 = "";
	private boolean idfaBlock = false;
	private boolean idfaFlag = false;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public BaseArtAdManager(final Context context) {
		this.context = context;
		try {
			// GET_META_DATA is required here; without that flag, metaData comes back null.
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (null != meta) {
				// String.valueOf turns a missing key into the four-letter text "null", not an
				// empty string.
				this.appId = String.valueOf(meta.get(Constants.META_APP_ID));
				this.serverUrl = String.valueOf(meta.get(Constants.META_SERVER_URL));
			}
		} catch (PackageManager.NameNotFoundException e) {
			ArtLog.e(Constants.LOG_TAG, "meta-data not found. " + e.getMessage());
		}
		// Runs after the meta-data read, so a failed lookup there still leaves the manager with a
		// device id.
		this.xuniq = randomDeviceId();
	}

	/**
	 * The random device id kept in its file, made and stored on first use.
	 */
	private String randomDeviceId() {
		// A missing file lands in the FileNotFoundException branch, which is the first-run case.
		// An empty or null first line falls through to making a new id.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(Constants.FILE_RANDOM_DEVICE_ID)))) {
			String id = reader.readLine();
			if (!Util.isEmpty(id)) {
				return id;
			}
		} catch (FileNotFoundException e) {
			// not made yet
		} catch (IOException e) {
			ArtLog.e(Constants.LOG_TAG, "device id not readable. " + e.getMessage());
		}
		// The new id is returned even when storing it fails, so this launch still has an id; the
		// next launch then makes a different one.
		String id = UUID.randomUUID().toString();
		try (OutputStream out = context.openFileOutput(Constants.FILE_RANDOM_DEVICE_ID, Context.MODE_PRIVATE)) {
			out.write(id.getBytes("UTF-8"));
		} catch (IOException e) {
			ArtLog.e(Constants.LOG_TAG, "device id not stored. " + e.getMessage());
		}
		return id;
	}

	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns false when no network is active at all, because getActiveNetworkInfo returns
		// null in that case.
		return null != info && info.isConnected();
	}

	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return appId;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getXuid() {
		return xuid;
	}

	public String getXuniq() {
		return xuniq;
	}

	public void setXuniq(final String xuniq) {
		this.xuniq = xuniq;
	}

	public String getXuniqAdd1() {
		return xuniqAdd1;
	}

	public void setXuniqAdd1(final String xuniqAdd1) {
		this.xuniqAdd1 = xuniqAdd1;
	}

	public String getXuniqAdd2() {
		return xuniqAdd2;
	}

	public void setIdfaBlock(final boolean idfaBlock) {
		this.idfaBlock = idfaBlock;
	}

	public void setIdfaFlag(final boolean idfaFlag) {
		this.idfaFlag = idfaFlag;
	}
}
