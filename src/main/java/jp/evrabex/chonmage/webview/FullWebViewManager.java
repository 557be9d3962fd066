/*
 * One shared holder for the full-screen web view's dialog, views, headers and state;
 * ShowFullWebViewTask fills them and close releases them.
 */
package jp.evrabex.chonmage.webview;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Map;

public final class FullWebViewManager {
    private static FullWebViewManager instance;
    public String authValue = null;
    public boolean isShowing = false;
    RelativeLayout layout;
    public WebView webView;
    public Dialog dialog;
    ProgressBar progressBar;
    Map<String, String> headers;

    public static FullWebViewManager getInstance() {
        if (null == instance) {
            instance = new FullWebViewManager();
        }
        return instance;
    }

    public final void close() {
        this.isShowing = false;
        // The web view is cleared and destroyed only while a dialog exists; afterwards dialog and
        // webView are null, so the next task run builds both again.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    final class FullWebViewBridge {
        private String authValue;

        public FullWebViewBridge(String authValue) {
            this.authValue = authValue;
        }
    }
}
