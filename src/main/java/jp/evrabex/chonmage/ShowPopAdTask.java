/*
 * Runnable that shows a PopAd with the placement key "and_start" on the activity Unity currently
 * runs in.
 */
package jp.evrabex.chonmage;

import com.unity3d.player.UnityPlayer;

import jp.inc.nagisa.popad.PopAd;

final class ShowPopAdTask implements Runnable {
    final MainActivity activity;

    ShowPopAdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PopAd.show(UnityPlayer.currentActivity, "and_start");
    }
}
