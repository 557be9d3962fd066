/*
 * Handles the server's reply to an item update for the session's oldPurchase. It writes the
 * returned item values into that purchase and reports the outcome through the session's
 * PurchaseListener.
 */
package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.UpdateItemResponse;

final class UpdateItemResponseHandler
  implements Listener
{
  /**
   * Time given at construction; the reply must echo it as originalTime to count as success.
   */
  private final long requestTime;
  final BillingSession session;

  UpdateItemResponseHandler(BillingSession paramBillingSession, long paramLong)
  {
    this.requestTime = paramLong;
    this.session = paramBillingSession;
  }

  @Override
  public final void onMessage(String paramString)
  {
    this.session.result = new BillingResult(-1003, paramString);
    this.session.purchaseListener.onPurchaseFinished(this.session.result, this.session.oldPurchase);
  }

  @Override
  public final void onResponse(ApiResponse paramApiResponse)
  {
    if ((paramApiResponse != null) && (paramApiResponse.isSuccess()))
    {
      UpdateItemResponse localUpdateItemResponse = (UpdateItemResponse)paramApiResponse;
      // The item fields are copied before the time check, so oldPurchase carries the server's
      // itemNum and itemId even when the result is -1003.
      this.session.oldPurchase.itemNum = localUpdateItemResponse.itemNum;
      this.session.oldPurchase.itemId = localUpdateItemResponse.itemId;
      // Example: requestTime 1000 with originalTime 1000 gives code 0, while originalTime 999
      // gives -1003 with the response's error message.
      if (localUpdateItemResponse.originalTime == this.requestTime)
        this.session.result = new BillingResult(0, null);
      else
        this.session.result = new BillingResult(-1003, paramApiResponse.getErrorMessage());
    }
    else
    {
      this.session.result = new BillingResult(-1003, paramApiResponse.getErrorMessage());
    }
    // Both branches end here, so the listener is called once per response.
    this.session.purchaseListener.onPurchaseFinished(this.session.result, this.session.oldPurchase);
  }
}
