/*
 * Checks the activity's banner ad, social sharing, store rating and resource reset under
 * Robolectric. Share calls start an activity for result with request code 15031991 and report back
 * to Unity; the unity() list records these reports as "receiver.method: text" strings. Tests that
 * turn on checkActivities(true) must first use install to register an app whose intent filter
 * matches. Without it, the start finds no activity and the share reports failure.
 */
package jp.evrabex.chonmage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.Collections;

import jp.evrabex.chonmage.config.GameConfig;

public class ShareTest extends DeviceTestBase {
    /**
     * Collections.frequency matches whole entries, so only failures sent with empty text after the
     * colon are counted.
     */
    static final String FAILED = "GameCallbackManager.ShareSocialFailed: ";

    void install(String pkg, String action, String scheme) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents started from an activity only resolve to filters that carry
        // CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        } else {
            filter.addDataType("image/*");
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    int failures() {
        return Collections.frequency(unity(), FAILED);
    }

    @Test
    public void bannerIsAddedAtTheBottomAndFollowsTheActivity() {
        activity.showGoogleAdmod();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.mAdView.getLayoutParams();
        // getRules holds RelativeLayout.TRUE at a rule's index when that rule is set.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(activity.mAdView.getParent() instanceof RelativeLayout);
        assertTrue(logged("Ads", "loadAd YOUR_ADMOB_AD_UNIT_ID"));
        assertTrue(logged("chonmage", "Banner ad failed to load: 3"));
        // The activity's lifecycle drives the banner: pause, resume and destroy each reach the
        // AdView.
        controller.pause();
        assertTrue(logged("Ads", "pause"));
        controller.resume();
        assertTrue(logged("Ads", "resume"));
        controller.pause().stop().destroy();
        assertTrue(logged("Ads", "destroy"));
    }

    @Test
    public void twitterAndFacebookGetTheTextAndTheImage() throws Exception {
        shadowOf(app).checkActivities(true);
        install("com.twitter.android", Intent.ACTION_SEND, null);
        install("com.facebook.katana", Intent.ACTION_SEND, null);
        // This loop variable hides the app field inside the loop.
        for (String app : new String[] { "com.twitter.android", "com.facebook.katana" }) {
            if (app.startsWith("com.twitter")) {
                activity.shareTW("Got a rare item!", "/sdcard/shot.png");
            } else {
                activity.shareFB("Got a rare item!", "/sdcard/shot.png");
            }
            ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(15031991, sent.requestCode);
            assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
            assertEquals(app, sent.intent.getPackage());
            assertEquals("Got a rare item!", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));
            // An OK result for each share produces one success message, two in all.
            shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        }
        assertEquals(2, Collections.frequency(unity(), "GameCallbackManager.ShareSocialSuccess: "));
    }

    @Test
    public void sharesThatCannotGoTellUnity() {
        // Traces the failure count. Twitter not installed gives 1, and empty text gives 2. The
        // empty Facebook and LINE shares together give 3. With no active network, all three shares
        // fail, for 6.
        shadowOf(app).checkActivities(true);
        activity.shareTW("Got a rare item!", "/sdcard/shot.png");
        assertEquals(1, failures());
        activity.shareTW("", "/sdcard/shot.png");
        assertEquals(2, failures());
        activity.shareFB("", "/sdcard/shot.png");
        activity.shareLine("");
        assertEquals(3, failures());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.shareTW("Got a rare item!", "/sdcard/shot.png");
        activity.shareFB("Got a rare item!", "/sdcard/shot.png");
        activity.shareLine("Got a rare item!");
        assertEquals(6, failures());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void lineAndMailCarryTheMessage() {
        // Activity checks are off here, so the LINE intent is recorded without an installed app.
        activity.shareLine("Got a rare item!");
        ShadowActivity.IntentForResult line = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(15031991, line.requestCode);
        // The text is appended to the LINE URL as it is, spaces included.
        assertEquals(Uri.parse("http://line.naver.jp/R/msg/text/?Got a rare item!"), line.intent.getData());
        activity.shareMail("Invite code 42");
        // Mail goes through a chooser wrapping a mailto intent, started with startActivity rather
        // than for result.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Invite code 42", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppOpensTheMarketOrElseTheWebPage() throws Exception {
        // With checks off, the market link is started as it is. Once checks are on and only an
        // http browser is installed, the market intent no longer resolves and the Play web page is
        // opened instead.
        activity.rateApp();
        assertEquals("market://details?id=jp.evrabex.chonmage", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true);
        install("org.browser", Intent.ACTION_VIEW, "http");
        activity.rateApp();
        assertEquals("http://play.google.com/store/apps/details?id=jp.evrabex.chonmage", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void resetResourceKeysEachDownloadedFile() throws Exception {
        File files = new File(Environment.getExternalStorageDirectory(), "Android/data/jp.evrabex.chonmage/files");
        assertTrue(files.mkdirs());
        // The key is the name after its first eight characters, so banner.png maps to
        // 20240101banner.png. The file 12345678 has nothing after those eight characters and gets
        // no entry.
        assertTrue(new File(files, "12345678").createNewFile());
        assertTrue(new File(files, "20240101banner.png").createNewFile());
        assertEquals("true", activity.resetResource());
        assertEquals(Collections.singletonMap("banner.png", "20240101banner.png"), GameConfig.resourceMap);
    }
}
