package jp.evrabex.chonmage.utils;

/**
 * Runnable that removes the busy indicator; meant for the UI thread.
 */
public final class HideIndicatorTask implements Runnable {
	final IndicatorHelper	helper;

	public HideIndicatorTask(final IndicatorHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		// If no indicator is showing, this does nothing.
		this.helper.hide();
	}
}
