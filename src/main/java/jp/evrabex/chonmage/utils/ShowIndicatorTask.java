package jp.evrabex.chonmage.utils;

/**
 * Runnable that shows the busy indicator; meant for the UI thread.
 */
public final class ShowIndicatorTask implements Runnable {
	final IndicatorHelper	helper;

	public ShowIndicatorTask(final IndicatorHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		// Repeated runs still add only one indicator.
		this.helper.show();
	}
}
