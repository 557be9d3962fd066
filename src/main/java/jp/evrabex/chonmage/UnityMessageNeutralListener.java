/*
 * Dialog click listener that passes a neutral-button click to Unity as an empty message to the
 * stored game object and method.
 */
package jp.evrabex.chonmage;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

final class UnityMessageNeutralListener implements DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;
    private final String gameObject;
    private final String methodName;

    UnityMessageNeutralListener(DialogHelper dialogHelper, String gameObject, String methodName) {
        this.dialogHelper = dialogHelper;
        this.gameObject = gameObject;
        this.methodName = methodName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The listener does nothing else: which button fired, the dialog and the helper are never
        // used here.
        UnityPlayer.UnitySendMessage(this.gameObject, this.methodName, "");
    }
}
