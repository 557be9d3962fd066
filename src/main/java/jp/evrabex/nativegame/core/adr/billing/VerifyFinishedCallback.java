package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

/**
 * Hears the game server's check of a purchase: a verified purchase is consumed at the store, a
 * failed check ends the flow at the purchase listener.
 */
final class VerifyFinishedCallback
  implements BillingSession.ConsumeListener
{
  final BillingClient owner;
  private final BillingSession session;

  VerifyFinishedCallback(BillingClient paramBillingClient, BillingSession paramBillingSession)
  {
    this.owner = paramBillingClient;
    this.session = paramBillingSession;
  }

  @Override
  public final void onConsumeFinished(BillingResult paramBillingResult, Purchase paramPurchase)
  {
    if (paramBillingResult.isSuccess())
      this.owner.consume(paramPurchase, this.session);
    else
      this.session.purchaseListener.onPurchaseFinished(paramBillingResult, paramPurchase);
  }
}
