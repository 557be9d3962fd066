/*
 * Bridges the game server's payload reply to the store's purchase screen. A successful onPayload
 * stores the payload in a field and posts this same object to the activity's UI thread. There, run
 * launches the purchase of the manager's product with that payload. A failed reply goes straight
 * to the manager's onPurchaseFinished, and no purchase screen is opened.
 */
package jp.evrabex.nativegame.core.adr.billing.helper;

import android.app.Activity;

import jp.evrabex.chonmage.billing.BillingManager;
import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.billing.BillingClient;
import jp.evrabex.nativegame.core.adr.billing.BillingSession;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;

/**
 * Hears the game server's payload for a purchase: a good payload launches the purchase of the
 * manager's product on the UI thread, a failed one ends at the manager, which tells Unity.
 */
public final class LaunchPurchaseCallback
  implements BillingSession.PayloadListener, Runnable
{
  final BillingClient owner;
  private final Activity activity;
  private final BillingManager billingManager;
  private final String itemId;
  private final long price;
  /**
   * Written only by a successful onPayload, before the post to the UI thread. run reads it after
   * that post, so launchPurchase gets the server's payload.
   */
  private String payload;

  public LaunchPurchaseCallback(BillingClient paramBillingClient, Activity paramActivity, BillingManager paramBillingManager, String paramItemId, long paramPrice)
  {
    this.owner = paramBillingClient;
    this.activity = paramActivity;
    this.billingManager = paramBillingManager;
    this.itemId = paramItemId;
    this.price = paramPrice;
  }

  @Override
  public final void onPayload(BillingResult paramBillingResult, String paramPayload)
  {
    if (paramBillingResult.isSuccess())
    {
      this.payload = paramPayload;
      this.activity.runOnUiThread(this);
    }
    else
    {
      // There is no purchase object yet at this stage, so null is passed with the failing result.
      this.billingManager.onPurchaseFinished(paramBillingResult, null);
    }
  }

  @Override
  public final void run()
  {
    Logger.debug("launchPurchase item " + this.itemId + " (" + this.billingManager.productId + ") price " + this.price);
    this.owner.launchPurchase(this.activity, this.billingManager.productId, this.payload);
  }
}
