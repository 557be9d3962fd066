package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

/**
 * Hears the store's consume of a verified purchase: a good consume is reported to the game
 * server, a failed one ends the flow at the purchase listener.
 */
final class ConsumeFinishedCallback
  implements BillingClient.ConsumeFinishedListener
{
  final BillingClient owner;
  private final BillingSession session;

  ConsumeFinishedCallback(BillingClient paramBillingClient, BillingSession paramBillingSession)
  {
    this.owner = paramBillingClient;
    this.session = paramBillingSession;
  }

  @Override
  public final void onConsumeFinished(Purchase paramPurchase, BillingResult paramBillingResult)
  {
    if (paramBillingResult.isSuccess())
      this.owner.reportConsumed(this.session);
    else
      this.session.purchaseListener.onPurchaseFinished(paramBillingResult, paramPurchase);
  }
}
