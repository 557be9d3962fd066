/*
 * Bridges in-app billing to Unity: the constructor creates a BillingClient, a successful setup
 * starts it, and each purchase result is posted to the UI thread as a PurchaseResultTask, which
 * picks one of the static notify methods. Both failure paths hide Unity's indicator and show the
 * failure dialog with the result message, while success hides it and shows the success dialog.
 */
package jp.evrabex.chonmage.billing;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

import jp.evrabex.chonmage.MainActivity;
import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.billing.BillingClient;
import jp.evrabex.nativegame.core.adr.billing.BillingSession;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

public class BillingManager implements BillingClient.OnSetupFinishedListener, BillingSession.PurchaseListener {
    public Context context;
    public MainActivity activity;
    public BillingClient helper = null;

    public String productId = null;

    public BillingManager() {
        // Locking the class serializes client creation across instances; the client gets this
        // manager and 0 where the other constructor passes currentCoin.
        synchronized (BillingManager.class) {
            this.helper = new BillingClient();
            this.helper.init(this, 0);
        }
    }

    /**
     * Only this constructor sets activity, which onPurchaseFinished needs to post its task to the
     * UI thread.
     */
    public BillingManager(MainActivity activity, int currentCoin) {
        this.activity = activity;
        synchronized (BillingManager.class) {
            this.helper = new BillingClient();
            this.helper.init(this, currentCoin);
        }
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        Logger.debug("onBillingSetupFinished");
        // On failed setup start is never called, so the client is left unstarted and only an error
        // is logged.
        if (result.isSuccess()) {
            Logger.debug("onBillingSetupFinished success");
            this.helper.start();
        } else {
            Logger.error("InApp purchase doesn't support");
        }
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
        // the result is reported to Unity from the UI thread
        this.activity.runOnUiThread(new PurchaseResultTask(this, result, purchase));
    }

    static void onPurchaseError(BillingResult result) {
        Logger.debug("onBillingPurchaseFinishedError" + result.message);
        notifyPurchaseFailed(result);
    }

    static void onPurchaseCanceled(BillingResult result) {
        Logger.debug("onBillingPurchaseFinishedError" + result.message);
        notifyPurchaseFailed(result);
    }

    /**
     * Unity's CallbackReceiver first hides the indicator, then gets the result message as the
     * failure dialog text.
     */
    static void notifyPurchaseFailed(BillingResult result) {
        UnityPlayer.UnitySendMessage("CallbackReceiver", "HideIndicator", "");
        UnityPlayer.UnitySendMessage("CallbackReceiver", "ShowDialogBuyCoinFailed", result.message);
    }

    /**
     * A null purchase sends nothing to Unity, so the indicator stays visible.
     */
    static void notifyPurchaseSuccess(BillingResult result, Purchase purchase) {
        if (purchase != null) {
            UnityPlayer.UnitySendMessage("CallbackReceiver", "HideIndicator", "");
            UnityPlayer.UnitySendMessage("CallbackReceiver", "ShowDialodBuyCoinSuccess", "");
            Logger.debug("onBillingPurchaseFinishedOK =  " + result.message);
        }
    }
}
