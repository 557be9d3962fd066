/*
 * Banner ad callbacks from the Google Mobile Ads SDK. Each one writes its event to the app log and
 * changes no state.
 */
package jp.evrabex.chonmage.utils;

import com.google.android.gms.ads.AdListener;

import jp.evrabex.chonmage.MainActivity;

/**
 * Logs the banner ad's events.
 */
public final class AdViewListener extends AdListener {
	final MainActivity	activity;

	public AdViewListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded() {
		Logger.debug("Banner ad loaded");
	}

	@Override
	public final void onAdFailedToLoad(final int errorCode) {
		// The SDK's numeric error code is logged as it arrives.
		Logger.debug("Banner ad failed to load: " + errorCode);
	}

	@Override
	public final void onAdOpened() {
		Logger.debug("Banner ad opened");
	}

	@Override
	public final void onAdClosed() {
		Logger.debug("Banner ad closed");
	}
}
