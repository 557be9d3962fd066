package jp.evrabex.chonmage;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

/**
 * Adds a full-screen overlay layout on top of the activity content and pins the banner to its
 * bottom.
 */
final class AdViewTask implements Runnable {
    final MainActivity mainActivity;
    private final Activity activity;

    AdViewTask(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public final void run() {
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        // -1 is MATCH_PARENT for both sides, so the overlay covers the whole content area.
        this.activity.addContentView(relativeLayout, new ViewGroup.LayoutParams(-1, -1));

        // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2) for the banner.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(-1, -2);

        // align the banner with the bottom of the parent
        adParams.addRule(12);

        // The ad view is added to a parent here; running this twice would add the same view to a
        // second parent and throw.
        this.mainActivity.mAdView.loadAd(new AdRequest.Builder().build());
        relativeLayout.addView(this.mainActivity.mAdView, adParams);
    }
}
