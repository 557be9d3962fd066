package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

/**
 * Moves a purchase on after each step: once the game server has verified it, it is consumed at
 * the store; once consumed, it is reported with update_item. A failed step ends the flow at the
 * purchase listener.
 */
final class PurchaseStepCallback
  implements BillingSession.VerifyListener, BillingClient.ConsumeFinishedListener
{
  final BillingClient owner;
  private final BillingSession session;

  PurchaseStepCallback(BillingClient paramBillingClient, BillingSession paramBillingSession)
  {
    this.owner = paramBillingClient;
    this.session = paramBillingSession;
  }

  /**
   * The game server's check finished.
   */
  @Override
  public final void onVerifyFinished(BillingResult paramBillingResult, Purchase paramPurchase)
  {
    // Only a purchase the game server accepted is consumed. A rejected one stays owned at the
    // store and goes to the purchase listener with the server's result.
    if (paramBillingResult.isSuccess())
      this.owner.consume(paramPurchase, this);
    else
      this.session.purchaseListener.onPurchaseFinished(paramBillingResult, paramPurchase);
  }

  /**
   * The store's consume finished.
   */
  @Override
  public final void onConsumeFinished(Purchase paramPurchase, BillingResult paramBillingResult)
  {
    // A failed consume is not reported, so update_item is sent only for purchases the store
    // consumed.
    if (paramBillingResult.isSuccess())
      this.owner.reportConsumed(this.session);
    else
      this.session.purchaseListener.onPurchaseFinished(paramBillingResult, paramPurchase);
  }
}
