/*
 * When run, shows the given message as a long Toast through the AppHelper's Context.
 */
package jp.evrabex.chonmage.utils;

import android.widget.Toast;

public final class ToastTask implements Runnable {
	final AppHelper		helper;
	private final String	message;

	public ToastTask(final AppHelper helper, final String message) {
		this.helper = helper;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(this.helper.context, this.message, Toast.LENGTH_LONG).show();
	}
}
