/*
 * One shared holder for the dialog web view's views, headers and state; ShowDialogWebViewTask
 * fills the fields and DialogWebViewCloser clears them. getInstance creates the instance on first
 * call, with no locking.
 */
package jp.evrabex.chonmage.webview;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

public final class DialogWebViewManager {
    private static DialogWebViewManager instance;
    public String authValue = null;
    public boolean isShowing = false;
    RelativeLayout layout;
    WebView webView;
    public Dialog dialog;
    ProgressBar progressBar;
    Map<String, String> headers;

    public static DialogWebViewManager getInstance() {
        if (null == instance) {
            instance = new DialogWebViewManager();
        }
        return instance;
    }

    /**
     * Stores the auth value and sets isShowing before the task is posted, so the task sees the new
     * value; the float parameters only take effect on the run that builds the layout.
     */
    public final void show(String url, float webViewWeight, float headerRes, float footerRes, float bodyRes, String authValue) {
        this.authValue = authValue;
        this.isShowing = true;
        Activity activity = UnityPlayer.currentActivity;

        activity.runOnUiThread(new ShowDialogWebViewTask(this, activity, webViewWeight, headerRes, footerRes, bodyRes, url));
    }

    final class DialogWebViewBridge {
        private String authValue;

        public DialogWebViewBridge(String authValue) {
            this.authValue = authValue;
        }
    }
}
