/*
 * Opens a web conversion page on a background thread after trying to read the device's advertising
 * ID through Google Play services, a lookup that blocks. Any ID found is written to the shared
 * BaseArtAdManager before getConversionUrl runs. Only the first URL is used. It becomes a START
 * conversion URL unless web conversion is already complete and the URL is http or https, and it is
 * then launched with an ACTION_VIEW intent and recorded as a viewed start page.
 */
package jp.co.syrovio.android;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Web Conversion
 *
 */
public class ConversionWebTaskThread extends Thread {
	/// BaseArtAdManagerインスタンス
	private BaseArtAdManager manager = null;
	
	private Conversion conversion = null;
	
	private String[] urls = null;
	
	/**
	 * コンストラクタ
	 * @param manager
	 * @param urls
	 */
	public ConversionWebTaskThread(final BaseArtAdManager manager, final String... urls) {
		this.manager = manager;
		this.conversion = new Conversion(manager);
		this.urls = urls;
	}
	
	/**
	 * スレッド処理
	 */
	@Override
	public void run() {
		// A null or empty argument list ends the thread before the ID lookup or any launch.
		if (null == this.urls || this.urls.length == 0) {
			return;
		}
		
		final MessageFormat msg = new MessageFormat("xuniq_add1={0}");
		try {
			// setup adid
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(manager.getContext());
			// With limit ad tracking on, the ID is not stored and only the block flag is set.
			if (!adInfo.isLimitAdTrackingEnabled()) {
				manager.setXuniqAdd1(adInfo.getId());
				manager.setXuniq(adInfo.getId());
			} else {
				// IDFA取得辞退
				manager.setIdfaBlock(true);
			}
			ArtLog.d(Constants.LOG_TAG, msg.format(new String[] { adInfo.getId() }));
			// This flag is set whenever the lookup returns, whether or not tracking is limited. If
			// any exception below is thrown, the flag is skipped and the error is only logged, and
			// the URL is still opened.
			manager.setIdfaFlag(true);
		} catch (IOException e) {
			ArtLog.e(Constants.LOG_TAG, "getAdvertisingIdInfo failed. " + e.getMessage());
		} catch (GooglePlayServicesRepairableException e) {
			ArtLog.e(Constants.LOG_TAG, "GooglePlayServicesRepairable failed. " + e.getMessage());
		} catch (GooglePlayServicesNotAvailableException e) {
			ArtLog.e(Constants.LOG_TAG, "GooglePlayServicesNotAvailable. " + e.getMessage());
		} catch (Exception e) {
			ArtLog.e(Constants.LOG_TAG, "other exception " + e.getMessage());
		}
		Log.i(Constants.LOG_TAG, "ConversionWebTask: url=" + this.urls[0]);

		String web_url = this.urls[0];
		// Once the web conversion is completed, an http(s) URL is opened as it is; otherwise the
		// START conversion URL is built and opened.
		if (!conversion.isWebConversionCompleted() || (!web_url.startsWith("http://") && !web_url.startsWith("https://"))) {
			web_url = conversion.getConversionUrl(Conversion.XEvent.START, this.urls[0]);
			// Marks completion only once.
			if (!conversion.isWebConversionCompleted()) {
				conversion.completeWebConversion();
			}
		}
		
		// url表示
		ArtLog.d("url: ", web_url);
		// コンバージョン実行
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the view activity start from a context that is not an Activity.
		webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		webIntent.setData(Uri.parse(web_url));
		conversion.startActivity(webIntent);
		// Web遷移コンバージョン
		conversion.viewStartPage();
		
	}
}
