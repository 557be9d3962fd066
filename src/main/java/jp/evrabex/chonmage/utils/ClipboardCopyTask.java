/*
 * When run, copies the given text to the system clipboard through the AppHelper's Context, using
 * the older text ClipboardManager below Honeycomb and a plain-text ClipData from Honeycomb on.
 */
package jp.evrabex.chonmage.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public final class ClipboardCopyTask implements Runnable {
	final AppHelper		helper;
	private final String	text;

	public ClipboardCopyTask(final AppHelper helper, final String text) {
		this.helper = helper;
		this.text = text;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void run() {

		// Build.VERSION.SDK_INT < HONEYCOMB
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			Logger.debug("oldCopyToClipBoard text = " + this.text);
			final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this.helper.context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(this.text);
		} else {
			Logger.debug("newCopyToClipBoard text = " + this.text);
			final ClipboardManager clipboard = (ClipboardManager) this.helper.context.getSystemService(Context.CLIPBOARD_SERVICE);
			// The first argument is only the clip's label; the pasted content is the text alone.
			final ClipData clip = ClipData.newPlainText("GNT_CHONMAGE", this.text);
			clipboard.setPrimaryClip(clip);
		}
	}
}
