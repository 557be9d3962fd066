/*
 * Tears down the overlay that ShowDialogWebViewTask built: detaches the layout from its parent,
 * destroys the web view, dismisses the dialog and nulls each field, so the next show builds
 * everything again. It does nothing when layout is already null.
 */
package jp.evrabex.chonmage.webview;

import android.view.ViewGroup;

public final class DialogWebViewCloser implements Runnable {
    final DialogWebViewManager owner;

    public DialogWebViewCloser(DialogWebViewManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.layout != null) {
            ((ViewGroup) this.owner.layout.getParent()).removeView(this.owner.layout);
            if (this.owner.webView != null) {
                this.owner.webView.removeAllViews();
                this.owner.webView.destroy();
                this.owner.webView = null;
            }
            if (this.owner.dialog != null) {
                this.owner.dialog.dismiss();
                this.owner.dialog = null;
            }
            this.owner.layout = null;
        }
    }
}
