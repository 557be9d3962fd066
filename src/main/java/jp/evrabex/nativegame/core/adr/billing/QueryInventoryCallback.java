/*
 * Reacts to an inventory query either by starting verification of an owned purchase or by
 * reporting that there is none.
 */
package jp.evrabex.nativegame.core.adr.billing;

import java.util.ArrayList;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Inventory;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

final class QueryInventoryCallback
  implements BillingClient.QueryInventoryListener
{
  final BillingClient owner;

  QueryInventoryCallback(BillingClient paramBillingClient)
  {
    this.owner = paramBillingClient;
  }

  @Override
  public final void onQueryResult(BillingResult paramBillingResult, Inventory paramInventory)
  {
    // On a failed result or a null inventory the callback does nothing, so no listener hears about
    // it.
    if ((paramBillingResult != null) && (!paramBillingResult.isFailure()) && (paramInventory != null))
    {
      // Replaces the owner's pending list with a copy of the purchased values; their order follows
      // HashMap iteration, so which purchase is verified first is not fixed.
      this.owner.pendingPurchases = new ArrayList(paramInventory.purchases.values());
      if ((this.owner.pendingPurchases != null) && (this.owner.pendingPurchases.size() > 0))
      {
        BillingClient.verifyPurchase(this.owner, (Purchase)this.owner.pendingPurchases.get(0));
      }
      else if (this.owner.purchaseFinishedListener != null)
      {
        // With no purchases, the query's own result goes to the listener with a null purchase.
        this.owner.purchaseFinishedListener.onPurchaseFinished(paramBillingResult, null);
      }
    }
  }
}
