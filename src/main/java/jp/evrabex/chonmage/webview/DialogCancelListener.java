/*
 * When the dialog is canceled, clears isShowing on the DialogWebViewManager reached through the
 * task; the web view and layout are left in place.
 */
package jp.evrabex.chonmage.webview;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowDialogWebViewTask owner;

    DialogCancelListener(ShowDialogWebViewTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.owner.isShowing = false;
    }
}
