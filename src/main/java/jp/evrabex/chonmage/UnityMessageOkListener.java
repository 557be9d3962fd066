/*
 * Dialog click listener that reports a click to Unity by sending an empty message to the game
 * object and method it was built with.
 */
package jp.evrabex.chonmage;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

final class UnityMessageOkListener implements DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;
    private final String gameObject;
    private final String methodName;

    UnityMessageOkListener(DialogHelper dialogHelper, String gameObject, String methodName) {
        this.dialogHelper = dialogHelper;
        this.gameObject = gameObject;
        this.methodName = methodName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The message body is always empty; only the target object and method tell Unity which
        // dialog answer arrived.
        UnityPlayer.UnitySendMessage(this.gameObject, this.methodName, "");
    }
}
