package jp.evrabex.chonmage.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;

/**
 * Lazy singleton for the busy indicator over Unity's current activity; meant for the UI thread.
 */
public final class IndicatorHelper {
	private static IndicatorHelper	instance;
	ProgressBar						indicator;

	public static IndicatorHelper getInstance() {
		if (IndicatorHelper.instance == null) {
			IndicatorHelper.instance = new IndicatorHelper();
		}
		return IndicatorHelper.instance;
	}

	/**
	 * Shows the indicator once, however often it is asked.
	 */
	final void show() {
		if (this.indicator == null) {
			// The activity Unity has as current at the first show is used. Later shows add nothing
			// while a view exists.
			final Activity activity = UnityPlayer.currentActivity;
			this.indicator = new ProgressBar(activity);
			// The spinner is centred over the content and kept at its own size.
			activity.addContentView(this.indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	final void hide() {
		if (this.indicator != null) {
			((ViewGroup) this.indicator.getParent()).removeView(this.indicator);
			this.indicator = null;
		}
	}
}
