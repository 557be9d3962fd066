/*
 * Holds the state of one billing flow that the payload, verify and update-item handlers share.
 * Each handler writes its outcome into result and then calls the matching listener with it. The
 * listeners must be set before a handler fires, because the handlers call them without a null
 * check.
 */
package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;

public final class BillingSession
{
  public PayloadListener payloadListener;
  Purchase oldPurchase;
  PurchaseListener purchaseListener;
  BillingResult result;
  Purchase purchase;
  VerifyListener verifyListener;

  public BillingSession()
  {
    this.result = null;
    this.payloadListener = null;
    this.purchase = null;
    this.verifyListener = null;
    this.oldPurchase = null;
    this.purchaseListener = null;
  }

  public static interface PayloadListener
  {
    public abstract void onPayload(BillingResult paramBillingResult, String paramPayload);
  }

  public static interface VerifyListener
  {
    public abstract void onVerifyFinished(BillingResult paramBillingResult, Purchase paramPurchase);
  }

  public static interface PurchaseListener
  {
    public abstract void onPurchaseFinished(BillingResult paramBillingResult, Purchase paramPurchase);
  }
}
