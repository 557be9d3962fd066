/*
 * Runnable that builds the full-screen web view dialog on first use, then shows the dialog and
 * loads the URL on every run. Unlike the dialog variant, the full_webview layout becomes the
 * dialog's own content, and a web view the manager still holds is reused. FullWebViewManager.close
 * nulls dialog and web view, so the run after a close builds both again.
 */
package jp.evrabex.chonmage.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import jp.evrabex.chonmage.utils.AppHelper;
import jp.evrabex.nativegame.core.adr.api.GameConfig;

public final class ShowFullWebViewTask implements Runnable {
    final FullWebViewManager owner;
    private final Activity activity;
    private final String url;

    public ShowFullWebViewTask(FullWebViewManager owner, Activity activity, String url) {
        this.owner = owner;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        // Dialog and settings are set up only while no dialog exists; a run with a live dialog
        // only shows it and loads the URL.
        if (this.owner.dialog == null) {
            if (this.owner.headers == null) {
                this.owner.headers = new HashMap();
                AppHelper.addRequestHeaders(this.owner.headers);
            }
            this.owner.dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            // Layout and IDs are found by name, so full_webview must exist both as a layout and as
            // a view id in the app package.
            this.owner.layout = ((RelativeLayout) inflater.inflate(this.activity.getResources().getIdentifier("full_webview", "layout", this.activity.getPackageName()), null));
            this.owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.owner.dialog.setContentView(this.owner.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back press does not cancel the dialog, so the cancel listener set below fires only
            // on an explicit cancel call.
            this.owner.dialog.setCancelable(false);

            this.owner.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.owner.dialog.setOnCancelListener(new FullWebViewCancelListener(this));
            // A web view held from an earlier build is kept instead of being looked up in the new
            // layout.
            if (this.owner.webView == null) {
                int resId = this.activity.getResources().getIdentifier("full_webview", "id", this.activity.getPackageName());
                this.owner.webView = ((WebView) this.owner.layout.findViewById(resId));
                this.owner.webView.setFocusable(true);
                this.owner.webView.setClickable(true);
                this.owner.webView.setFocusableInTouchMode(true);
                resId = this.activity.getResources().getIdentifier("full_webview_progressBar", "id", this.activity.getPackageName());
                this.owner.progressBar = ((ProgressBar) this.owner.layout.findViewById(resId));
            }
            // Clearing history here means the web view starts with no back stack from earlier
            // pages.
            this.owner.webView.clearHistory();
            this.owner.webView.setWebChromeClient(new FullWebChromeClient(this));
            this.owner.webView.setWebViewClient(new UnityWebViewClient(UnityPlayer.currentActivity, "FullWebView"));
            // Page script reaches the bridge as "Unity"; it carries the auth value set on the
            // manager before this run.
            this.owner.webView.addJavascriptInterface(this.owner.new FullWebViewBridge(this.owner.authValue), "Unity");
            WebSettings settings = this.owner.webView.getSettings();
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= 16) {
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            String databasePath = this.owner.webView.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabasePath(databasePath);
            settings.setUserAgentString(GameConfig.getUserAgent());
        }
        // The dialog is shown on every call, then the URL loads with the headers built on the
        // first run.
        this.owner.dialog.show();
        this.owner.webView.loadUrl(this.url, this.owner.headers);
    }
}
