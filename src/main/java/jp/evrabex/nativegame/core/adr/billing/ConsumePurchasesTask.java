/*
 * Consumes a list of purchases in order on whatever thread runs it and builds one BillingResult
 * per purchase. It then tells the owning BillingClient the operation is over, and only after that
 * reports to the listener.
 */
package jp.evrabex.nativegame.core.adr.billing;

import java.util.ArrayList;
import java.util.List;

import jp.evrabex.nativegame.core.adr.billing.model.BillingException;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

final class ConsumePurchasesTask
  implements Runnable
{
  final BillingClient owner;
  private final BillingClient.ConsumeFinishedListener consumeListener;
  private final BillingClient.MultiConsumeFinishedListener finishListener;
  private final List purchases;

  ConsumePurchasesTask(BillingClient paramBillingClient, List paramList, BillingClient.ConsumeFinishedListener paramConsumeFinishedListener)
  {
    this.owner = paramBillingClient;
    this.purchases = paramList;
    this.consumeListener = paramConsumeFinishedListener;
    this.finishListener = null;
  }

  @Override
  public final void run()
  {
    ArrayList localArrayList = new ArrayList();
    // A BillingException from one purchase is recorded as that purchase's result and the loop goes
    // on with the next, so the result list keeps the same length and order as the purchase list.
    for (Purchase localPurchase : (List<Purchase>)this.purchases)
    {
      try
      {
        BillingClient.consumePurchase(this.owner, localPurchase);
        localArrayList.add(new BillingResult(0, "Successful consume of product " + localPurchase.productId));
      }
      catch (BillingException localBillingException)
      {
        localArrayList.add(localBillingException.result);
      }
    }
    // Runs even when every consume failed, and always before the callback.
    this.owner.onOperationFinished();
    if (this.consumeListener != null)
      this.consumeListener.onConsumeFinished((Purchase)this.purchases.get(0), (BillingResult)localArrayList.get(0));
    if (this.finishListener != null)
    {
      // the multi-consume listener is not called back
    }
  }
}
