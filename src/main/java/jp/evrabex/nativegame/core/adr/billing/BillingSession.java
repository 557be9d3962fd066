package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

public final class BillingSession
{
  public ErrorListener errorListener;
  Purchase oldPurchase;
  PurchaseListener purchaseListener;
  BillingResult result;
  Purchase purchase;
  ConsumeListener consumeListenerRef;

  public BillingSession()
  {
    this.result = null;
    this.errorListener = null;
    this.purchase = null;
    this.consumeListenerRef = null;
    this.oldPurchase = null;
    this.purchaseListener = null;
  }

  public static interface ErrorListener
  {
    public abstract void onError(BillingResult paramBillingResult, String paramString);
  }

  public static interface ConsumeListener
  {
    public abstract void onConsumeFinished(BillingResult paramBillingResult, Purchase paramPurchase);
  }

  public static interface PurchaseListener
  {
    public abstract void onPurchaseFinished(BillingResult paramBillingResult, Purchase paramPurchase);
  }
}
