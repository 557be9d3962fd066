/*
 * On cancel, clears isShowing on the FullWebViewManager reached through the task and calls close,
 * which dismisses the dialog and destroys the web view.
 */
package jp.evrabex.chonmage.webview;

import android.content.DialogInterface;

final class FullWebViewCancelListener implements DialogInterface.OnCancelListener {
    final ShowFullWebViewTask owner;

    FullWebViewCancelListener(ShowFullWebViewTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.owner.isShowing = false;
        this.owner.owner.close();
    }
}
