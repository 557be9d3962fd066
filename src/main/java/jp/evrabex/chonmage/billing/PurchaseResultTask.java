package jp.evrabex.chonmage.billing;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

/**
 * Routes a purchase result to the success, cancel or error path on the UI thread.
 */
final class PurchaseResultTask implements Runnable {
    final BillingManager owner;
    private final BillingResult purchase;
    private final Purchase details;

    PurchaseResultTask(BillingManager owner, BillingResult purchase, Purchase details) {
        this.owner = owner;
        this.purchase = purchase;
        this.details = details;
    }

    @Override
    public final void run() {
        // A null result skips both earlier branches and falls into the error path.
        if ((this.purchase != null) && (!this.purchase.isFailure())) {
            BillingManager.notifyPurchaseSuccess(this.purchase, this.details);
        } else if ((this.purchase != null) && (this.purchase.responseCode == 1)) {
            BillingManager.onPurchaseCanceled(this.purchase);
        } else {
            BillingManager.onPurchaseError(this.purchase);
        }
    }
}
