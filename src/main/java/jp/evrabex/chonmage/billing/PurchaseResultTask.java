/*
 * Runnable that routes one purchase result to BillingManager's static notify methods.
 */
package jp.evrabex.chonmage.billing;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

final class PurchaseResultTask implements Runnable {
    final BillingManager owner;
    private final BillingResult result;
    private final Purchase purchase;

    PurchaseResultTask(BillingManager owner, BillingResult result, Purchase purchase) {
        this.owner = owner;
        this.result = result;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        // Any result that is not a failure counts as success; a failure whose responseCode is 1
        // goes to the cancel path, and every other case, a null result included, goes to the error
        // path.
        if ((this.result != null) && (!this.result.isFailure())) {
            BillingManager.notifyPurchaseSuccess(this.result, this.purchase);
        } else if ((this.result != null) && (this.result.responseCode == 1)) {
            BillingManager.onPurchaseCanceled(this.result);
        } else {
            BillingManager.onPurchaseError(this.result);
        }
    }
}
