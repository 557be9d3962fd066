/*
 * Dialog click listener whose onClick does nothing, for a button that needs a listener but no
 * action of its own.
 */
package jp.evrabex.chonmage;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
