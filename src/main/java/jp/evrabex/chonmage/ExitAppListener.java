/*
 * Dialog click listener that finishes the activity Unity currently runs in and then ends the whole
 * process with System.exit(0), whichever button was pressed.
 */
package jp.evrabex.chonmage;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

final class ExitAppListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UnityPlayer.currentActivity.finish();
        System.exit(0);
    }
}
