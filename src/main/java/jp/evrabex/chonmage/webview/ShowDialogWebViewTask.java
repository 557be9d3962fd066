/*
 * Runnable, posted by DialogWebViewManager.show, that builds the dialog web view once and loads a
 * URL into it. On the first run, while the manager has no dialog, it prepares the shared request
 * headers, inflates the dialog_webview layout as an overlay on the activity's content, configures
 * the web view, and sets the layout weights of the frame pieces from the four floats. Later runs,
 * until DialogWebViewCloser clears the fields, skip all of that and only load the new URL with the
 * stored headers.
 */
package jp.evrabex.chonmage.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import jp.evrabex.chonmage.utils.AppHelper;
import jp.evrabex.nativegame.core.adr.api.GameConfig;

final class ShowDialogWebViewTask implements Runnable {
    final DialogWebViewManager owner;
    private final Activity activity;
    /**
     * Weights for the web view and the frame views around it; used only on the run that builds the
     * layout.
     */
    private final float webViewWeight;
    private final float headerRes;
    private final float footerRes;
    private final float bodyRes;
    private final String url;

    ShowDialogWebViewTask(DialogWebViewManager owner, Activity activity, float webViewWeight, float headerRes, float footerRes, float bodyRes, String url) {
        this.owner = owner;
        this.activity = activity;
        this.webViewWeight = webViewWeight;
        this.headerRes = headerRes;
        this.footerRes = footerRes;
        this.bodyRes = bodyRes;
        this.url = url;
    }

    @Override
    public final void run() {
        // The dialog field marks whether the views exist; while it is set, the sizes, bridge and
        // settings carried by this task are ignored.
        if (this.owner.dialog == null) {
            // Headers are built once and kept by the manager, also across a close, since the
            // closer leaves them alone.
            if (this.owner.headers == null) {
                this.owner.headers = new HashMap();
                AppHelper.addRequestHeaders(this.owner.headers);
            }
            // This dialog gets the fullscreen theme, no title, a transparent background and a
            // cancel listener, but the layout itself goes into the activity's content view, not
            // into the dialog.
            this.owner.dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            // Layout and view IDs are looked up by name at runtime, so resources with exactly
            // these names must exist in the app package or the lookups below fail.
            this.owner.layout = ((RelativeLayout) inflater.inflate(this.activity.getResources().getIdentifier("dialog_webview", "layout", this.activity.getPackageName()), null));
            // The feature must be requested before content is added.
            this.owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.owner.dialog.setCancelable(false);
            // The overlay fills the content area; DialogWebViewCloser later removes it from this
            // parent.
            this.activity.addContentView(this.owner.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.owner.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            this.owner.dialog.setOnCancelListener(new DialogCancelListener(this));
            int resId = this.activity.getResources().getIdentifier("wv_sample", "id", this.activity.getPackageName());
            this.owner.webView = ((WebView) this.owner.layout.findViewById(resId));
            this.owner.webView.setFocusable(true);
            this.owner.webView.setClickable(true);
            this.owner.webView.setFocusableInTouchMode(true);
            resId = this.activity.getResources().getIdentifier("progressBar1", "id", this.activity.getPackageName());
            this.owner.progressBar = ((ProgressBar) this.owner.layout.findViewById(resId));
            this.owner.webView.setWebChromeClient(new DialogWebChromeClient(this));
            // The "DialogWebView" mode tells the client to use this manager's progress bar and
            // headers.
            this.owner.webView.setWebViewClient(new UnityWebViewClient(UnityPlayer.currentActivity, "DialogWebView"));
            // Exposed to page script as "Unity"; the bridge holds the auth value stored before this
            // task was posted.
            this.owner.webView.addJavascriptInterface(this.owner.new DialogWebViewBridge(this.owner.authValue), "Unity");
            WebSettings settings = this.owner.webView.getSettings();
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            // Universal access from file URLs is switched off only where the setting exists, API
            // 16 and later.
            if (Build.VERSION.SDK_INT >= 16) {
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Each page comes from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Database storage goes into the app's private "databases" directory.
            String databasePath = this.owner.webView.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabasePath(databasePath);
            // User agent is replaced with the API user agent.
            settings.setUserAgentString(GameConfig.getUserAgent());

            RelativeLayout layout = this.owner.layout;

            // size the frame parts around the web view by layout weight
            LinearLayout LLUpdate = (LinearLayout) layout.findViewById(activity.getResources().getIdentifier("ll_webview2", "id", activity.getPackageName()));
            // Example: headerRes 0.2 gives ll_webview2 weight 0.2 and ll_webview4 0.25;
            // webViewWeight 0.7 gives ll_webview6 0.8 and the web view 0.7.
            LinearLayout.LayoutParams layout2 = (LinearLayout.LayoutParams) LLUpdate.getLayoutParams();
            layout2.weight = headerRes;
            LinearLayout LLUpdate2 = (LinearLayout) layout.findViewById(activity.getResources().getIdentifier("ll_webview4", "id", activity.getPackageName()));
            LinearLayout.LayoutParams layout4 = (LinearLayout.LayoutParams) LLUpdate2.getLayoutParams();
            layout4.weight = (headerRes + 0.05F);
            LinearLayout LLUpdate6 = (LinearLayout) layout.findViewById(activity.getResources().getIdentifier("ll_webview6", "id", activity.getPackageName()));
            LinearLayout.LayoutParams layout6 = (LinearLayout.LayoutParams) LLUpdate6.getLayoutParams();
            layout6.weight = (0.1F + webViewWeight);
            // The web view's params are cast to LinearLayout params, so in the layout its parent
            // must be a LinearLayout.
            LinearLayout.LayoutParams webViewParam = (LinearLayout.LayoutParams) this.owner.webView.getLayoutParams();
            webViewParam.weight = webViewWeight;

            // The four views view1 to view4 are sized from bodyRes and footerRes.
            int resIdArrow = activity.getResources().getIdentifier("view1", "id", activity.getPackageName());
            int resIdArrowRight = activity.getResources().getIdentifier("view2", "id", activity.getPackageName());
            int resIdLineTop = activity.getResources().getIdentifier("view3", "id", activity.getPackageName());
            int resIdLineBottom = activity.getResources().getIdentifier("view4", "id", activity.getPackageName());
            View viewArrow = layout.findViewById(resIdArrow);
            View viewArrowRight = layout.findViewById(resIdArrowRight);
            View viewLineTop = layout.findViewById(resIdLineTop);
            View viewLineBottom = layout.findViewById(resIdLineBottom);
            LinearLayout.LayoutParams arrowParam = (LinearLayout.LayoutParams) viewArrow.getLayoutParams();
            LinearLayout.LayoutParams arrowRightParam = (LinearLayout.LayoutParams) viewArrowRight.getLayoutParams();
            LinearLayout.LayoutParams lineTopParam = (LinearLayout.LayoutParams) viewLineTop.getLayoutParams();
            LinearLayout.LayoutParams lineBottomParam = (LinearLayout.LayoutParams) viewLineBottom.getLayoutParams();
            // Example: bodyRes 0.3 and footerRes 0.3 give view1 0.3, view3 0.275, view2 0.3 and
            // view4 0.25; values below 0.025 or 0.05 make the line weights negative.
            arrowParam.weight = bodyRes;
            arrowRightParam.weight = footerRes;
            lineTopParam.weight = (bodyRes - 0.025F);
            lineBottomParam.weight = (footerRes - 0.05F);
        }
        // Runs on every call, so a later show with the views still in place only loads the new URL
        // with the same headers.
        this.owner.webView.loadUrl(this.url, this.owner.headers);
    }
}
