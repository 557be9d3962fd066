/*
 * Logs the pop-up ad SDK's load and show failures through Logger and takes no other action.
 */
package jp.evrabex.chonmage.utils;

import android.app.Activity;

import jp.inc.nagisa.popad.PopAd;

/**
 * Hears the pop-up ad SDK's events and logs them.
 */
public final class PopAdListener implements PopAd.Listener {
	final Activity	activity;

	public PopAdListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadFailed(final String reason) {
		// Load failures are only logged; nothing here retries or notifies the activity.
		Logger.debug("PopAd load failed: " + reason);
	}

	@Override
	public final void onShowFailed(final String spot, final String reason) {
		Logger.debug("PopAd show failed at " + spot + ": " + reason);
	}
}
