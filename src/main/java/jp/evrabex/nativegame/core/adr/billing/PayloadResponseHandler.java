/*
 * Turns the server's reply to a payload request into a BillingResult stored on the shared
 * BillingSession. It hands that result to the session's PayloadListener, along with the payload
 * string when the reply succeeds.
 */
package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.GetPayloadResponse;

public final class PayloadResponseHandler
  implements Listener
{
  final BillingSession session;

  public PayloadResponseHandler(BillingSession paramBillingSession)
  {
    this.session = paramBillingSession;
  }

  @Override
  public final void onMessage(String paramString)
  {
    // The message text becomes a -1001 result, and no payload is passed.
    this.session.result = new BillingResult(-1001, paramString);
    this.session.payloadListener.onPayload(this.session.result, null);
  }

  @Override
  public final void onResponse(ApiResponse paramApiResponse)
  {
    String str = null;
    // Success needs a successful response whose payload is non-null and non-empty, so an empty
    // payload string falls to the -1001 branch below; the response is cast to GetPayloadResponse.
    if ((paramApiResponse != null) && (paramApiResponse.isSuccess()) && (((GetPayloadResponse)paramApiResponse).payload != null) && (((GetPayloadResponse)paramApiResponse).payload.length() > 0))
    {
      // str is still null here, so the message becomes BillingClient's description of code 0.
      this.session.result = new BillingResult(0, str);
      this.session.payloadListener.onPayload(this.session.result, ((GetPayloadResponse)paramApiResponse).payload);
      return;
    }
    this.session.result = new BillingResult(-1001, paramApiResponse.getErrorMessage());
    this.session.payloadListener.onPayload(this.session.result, str);
  }
}
