package jp.evrabex.chonmage.utils;

/**
 * Runnable that hands the share to the Twitter app; meant for the UI thread.
 */
public final class TwitterShareTask implements Runnable {
	final ShareTwitter	share;

	public TwitterShareTask(final ShareTwitter share) {
		this.share = share;
	}

	@Override
	public final void run() {
		// The package name picks the Twitter app as the share target.
		AppHelper.shareToApp(this.share.activity, "com.twitter.android", this.share.message, this.share.imagePath);
	}
}
