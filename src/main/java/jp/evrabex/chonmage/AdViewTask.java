/*
 * Builds a full-screen RelativeLayout over the activity's content and places MainActivity's banner
 * view mAdView along its bottom edge, requesting a fresh ad first.
 */
package jp.evrabex.chonmage;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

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
        // The overlay covers the whole content area.
        this.activity.addContentView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // align the banner with the bottom of the parent
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The ad request goes out before the view is attached. mAdView must not already have a
        // parent when addView runs, or Android throws, so this task runs once per banner.
        this.mainActivity.mAdView.loadAd(new AdRequest.Builder().build());
        relativeLayout.addView(this.mainActivity.mAdView, adParams);
    }
}
