/*
 * Queries all owned purchases through BillingClient on whatever thread runs it. It passes the
 * result and the inventory to a QueryInventoryListener such as QueryInventoryCallback.
 */
package jp.evrabex.nativegame.core.adr.billing;

import java.util.List;

import jp.evrabex.nativegame.core.adr.billing.model.BillingException;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Inventory;

final class RefreshPurchasesTask
  implements Runnable
{
  final BillingClient owner;
  private final boolean refreshAll;
  private final BillingClient.QueryInventoryListener listener;
  private final List skuFilter;

  RefreshPurchasesTask(BillingClient paramBillingClient, BillingClient.QueryInventoryListener paramQueryInventoryListener)
  {
    this.owner = paramBillingClient;
    this.listener = paramQueryInventoryListener;
    // This constructor always asks for a full refresh with no product filter.
    this.refreshAll = true;
    this.skuFilter = null;
  }

  @Override
  public final void run()
  {
    Inventory localInventory = null;
    // Starts as success; a BillingException swaps in its own result and leaves the inventory null,
    // so listeners must check the result before using the inventory.
    BillingResult localBillingResult = new BillingResult(0, "PurchasedItems refresh successful.");
    try
    {
      localInventory = BillingClient.queryPurchases(this.owner, this.refreshAll, this.skuFilter);
    }
    catch (BillingException localBillingException)
    {
      localBillingResult = localBillingException.result;
    }
    // Runs on both paths, before the listener is called.
    this.owner.onOperationFinished();
    if (this.listener != null)
      this.listener.onQueryResult(localBillingResult, localInventory);
  }
}
