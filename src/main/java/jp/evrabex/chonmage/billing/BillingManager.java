package jp.evrabex.chonmage.billing;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

import jp.evrabex.chonmage.MainActivity;
import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.billing.BillingClient;
import jp.evrabex.nativegame.core.adr.billing.BillingSession;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

/**
 * Bridges billing setup and purchase callbacks to Unity messages on "CallbackReceiver".
 */
public class BillingManager implements BillingClient.OnSetupFinishedListener, BillingSession.PurchaseListener {
    public Context context;
    public MainActivity activity;
    public BillingClient helper = null;

    public String productId = null;

    /**
     * This constructor leaves activity null, so a purchase callback arriving later would fail at
     * runOnUiThread.
     */
    public BillingManager() {
        // Helper creation and init run under a class-wide lock, so two managers never initialise
        // at once.
        synchronized (BillingManager.class) {
            this.helper = new BillingClient();
            this.helper.init(this, 0);
        }
    }

    public BillingManager(MainActivity activity, int mode) {
        this.activity = activity;
        synchronized (BillingManager.class) {
            this.helper = new BillingClient();
            this.helper.init(this, mode);
        }
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        Logger.debug("onBillingSetupFinished");
        if (result.isSuccess()) {
            Logger.debug("onBillingSetupFinished success");
            // Billing is started only after setup succeeds; on failure nothing is started.
            this.helper.start();
        } else {
            Logger.error("InApp purchase doesn't support");
        }
    }

    @Override
    public final void onPurchaseFinished(BillingResult purchase, Purchase details) {
        // the result is reported to Unity from the UI thread
        this.activity.runOnUiThread(new PurchaseResultTask(this, purchase, details));
    }

    /**
     * Errors and cancels both end in the same failure dialog on the Unity side.
     */
    static void onPurchaseError(BillingResult purchase) {
        Logger.debug("onBillingPurchaseFinishedError" + purchase.message);
        notifyPurchaseFailed(purchase);
    }

    static void onPurchaseCanceled(BillingResult purchase) {
        Logger.debug("onBillingPurchaseFinishedError" + purchase.message);
        notifyPurchaseFailed(purchase);
    }

    static void notifyPurchaseFailed(BillingResult purchase) {
        UnityPlayer.UnitySendMessage("CallbackReceiver", "HideIndicator", "");
        UnityPlayer.UnitySendMessage("CallbackReceiver", "ShowDialogBuyCoinFailed", purchase.message);
    }

    /**
     * A null details object sends nothing to Unity, so the indicator stays visible.
     */
    static void notifyPurchaseSuccess(BillingResult purchase, Purchase details) {
        if (details != null) {
            UnityPlayer.UnitySendMessage("CallbackReceiver", "HideIndicator", "");
            UnityPlayer.UnitySendMessage("CallbackReceiver", "ShowDialodBuyCoinSuccess", "");
            Logger.debug("onBillingPurchaseFinishedOK =  " + purchase.message);
        }
    }
}
