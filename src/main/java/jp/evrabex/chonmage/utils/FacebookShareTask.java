package jp.evrabex.chonmage.utils;

/**
 * Runnable that hands the share to the Facebook app; meant for the UI thread.
 */
public final class FacebookShareTask implements Runnable {
	final ShareFB	share;

	public FacebookShareTask(final ShareFB share) {
		this.share = share;
	}

	@Override
	public final void run() {
		// The package name picks the Facebook app as the share target.
		AppHelper.shareToApp(this.share.activity, "com.facebook.katana", this.share.message, this.share.imagePath);
	}
}
