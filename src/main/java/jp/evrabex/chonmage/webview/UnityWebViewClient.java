/*
 * WebViewClient shared by the dialog and full-screen web views; the mode string, "FullWebView" or
 * "DialogWebView", picks which manager's progress bar and headers it uses. It shows the progress
 * bar while a page loads, swaps in a bundled error page on load errors, and keeps navigation
 * inside the view only for URLs on the API host.
 */
package jp.evrabex.chonmage.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.evrabex.chonmage.config.GameConfig;
import jp.evrabex.chonmage.utils.Logger;

public final class UnityWebViewClient extends WebViewClient {
    private Context context = null;

    private boolean enabled = true;
    private String mode;

    public UnityWebViewClient(Context context, String mode) {
        if (this.context == null) {
            this.context = context;
        }
        this.mode = mode;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error replaces the page with the asset errorpage.html.
        view.loadUrl("file:///android_asset/errorpage.html");
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each branch checks the progress bar for null before touching it, and an unknown mode
        // does nothing.
        if (this.mode.equals("FullWebView")) {
            if (FullWebViewManager.getInstance().progressBar != null) {
                FullWebViewManager.getInstance().progressBar.setVisibility(View.VISIBLE);
            }
        } else if (this.mode.equals("DialogWebView") && DialogWebViewManager.getInstance().progressBar != null) {
            DialogWebViewManager.getInstance().progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (this.mode.equals("FullWebView")) {
            if (FullWebViewManager.getInstance().progressBar != null) {
                FullWebViewManager.getInstance().progressBar.setVisibility(View.GONE);
            }
        } else if (this.mode.equals("DialogWebView") && DialogWebViewManager.getInstance().progressBar != null) {
            DialogWebViewManager.getInstance().progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    // pages outside the API host open in an external app
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("shouldOverrideUrlLoading: " + url);
        // Returning true on every path means the WebView never loads a link by itself: API URLs
        // are loaded again with the manager's headers, and an unknown mode loads nothing.
        if (!isApiUrl(url)) {
            try {
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Logger.debug("Cannot startBrowser");
            }
        } else if (this.mode.equals("FullWebView")) {
            view.loadUrl(url, FullWebViewManager.getInstance().headers);
        } else if (this.mode.equals("DialogWebView")) {
            view.loadUrl(url, DialogWebViewManager.getInstance().headers);
        }
        return true;
    }

    private static boolean isApiUrl(String url) {
        if (url == null || !url.startsWith(GameConfig.apiBaseUrl)) {
            return false;
        }
        Uri base = Uri.parse(GameConfig.apiBaseUrl);
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }
}
