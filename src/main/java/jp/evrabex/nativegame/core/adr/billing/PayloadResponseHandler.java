package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.GetPayloadResponse;

public final class SetupResponseHandler
  implements Listener
{
  final BillingSession session;

  public SetupResponseHandler(BillingSession paramBillingSession)
  {
    this.session = paramBillingSession;
  }

  @Override
  public final void onMessage(String paramString)
  {
    this.session.result = new BillingResult(-1001, paramString);
    this.session.errorListener.onError(this.session.result, null);
  }

  @Override
  public final void onResponse(ApiResponse paramApiResponse)
  {
    String str = null;
    if ((paramApiResponse != null) && (paramApiResponse.isSuccess()) && (((GetPayloadResponse)paramApiResponse).payload != null) && (((GetPayloadResponse)paramApiResponse).payload.length() > 0))
    {
      this.session.result = new BillingResult(0, str);
      this.session.errorListener.onError(this.session.result, ((GetPayloadResponse)paramApiResponse).payload);
      return;
    }
    this.session.result = new BillingResult(-1001, paramApiResponse.getErrorMessage());
    this.session.errorListener.onError(this.session.result, str);
  }
}
