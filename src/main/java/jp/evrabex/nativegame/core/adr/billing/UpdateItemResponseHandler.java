package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.UpdateItemResponse;

final class PurchaseResponseHandler
  implements Listener
{
  private final long requestCode;
  final BillingSession session;

  PurchaseResponseHandler(BillingSession paramBillingSession, long paramLong)
  {
    this.requestCode = paramLong;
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
      this.session.oldPurchase.requestTime = localUpdateItemResponse.itemNum;
      this.session.oldPurchase.responseTime = localUpdateItemResponse.itemId;
      if (localUpdateItemResponse.originalTime == this.requestCode)
        this.session.result = new BillingResult(0, null);
      else
        this.session.result = new BillingResult(-1003, paramApiResponse.getErrorMessage());
    }
    else
    {
      this.session.result = new BillingResult(-1003, paramApiResponse.getErrorMessage());
    }
    this.session.purchaseListener.onPurchaseFinished(this.session.result, this.session.oldPurchase);
  }
}
