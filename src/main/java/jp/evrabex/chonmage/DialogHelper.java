/*
 * Holds everything one three-button alert dialog needs and builds it only when run, so a caller on
 * another thread can post it to the UI thread. Each button gets its own listener, which holds the
 * game object name and that button's callback name, and each listener also receives this helper.
 * Every call to run builds and shows a new dialog.
 */
package jp.evrabex.chonmage;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Builds and shows a dialog with three buttons, each sending its own callback to the game object;
 * meant to run on the UI thread via a posted Runnable.
 */
final class DialogHelper implements Runnable {
    /**
     * Package-visible, while every other field is private.
     */
    final MainActivity mainActivity;
    private final Activity activity;
    private final String title;
    private final String message;
    private final String positiveButtonTitle;
    private final String negativeButtonTitle;
    private final String neutralButtonTitle;
    private final String gameObj;
    private final String posCallBack;
    private final String negCallBack;
    private final String neutralCallBack;

    /**
     * Stores the arguments exactly as given; it checks none of them for null.
     */
    DialogHelper(MainActivity mainActivity, Activity activity, String title, String message, String positiveButtonTitle,
            String negativeButtonTitle, String neutralButtonTitle, String gameObj, String posCallBack, String negCallBack,
            String neutralCallBack) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveButtonTitle = positiveButtonTitle;
        this.negativeButtonTitle = negativeButtonTitle;
        this.neutralButtonTitle = neutralButtonTitle;
        this.gameObj = gameObj;
        this.posCallBack = posCallBack;
        this.negCallBack = negCallBack;
        this.neutralCallBack = neutralCallBack;
    }

    @Override
    public final void run() {
        // The builder uses the activity passed in, not mainActivity, as the dialog's context.
        // Positive, negative and neutral map to ok, cancel and neutral listeners in that order.
        new AlertDialog.Builder(this.activity)
                .setTitle(this.title)
                .setMessage(this.message)
                .setPositiveButton(this.positiveButtonTitle, new UnityMessageOkListener(this, this.gameObj, this.posCallBack))
                .setNegativeButton(this.negativeButtonTitle, new UnityMessageCancelListener(this, this.gameObj, this.negCallBack))
                .setNeutralButton(this.neutralButtonTitle, new UnityMessageNeutralListener(this, this.gameObj, this.neutralCallBack))
                .create()
                .show();
    }
}
