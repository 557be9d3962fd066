package jp.evrabex.chonmage.utils;

import android.app.Activity;

/**
 * What one share to the Twitter app carries: the activity that starts it, the message and
 * the image file.
 */
public final class ShareTwitter {
	public Activity	activity;
	public String	message;
	public String	imagePath;
	public boolean	useDialog;

	public ShareTwitter(final Activity activity) {
		// Only the activity is set here. message and imagePath stay null until the caller fills
		// them.
		this.activity = activity;
	}
}
