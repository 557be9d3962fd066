/*
 * Checks the server's verification reply against the session's purchase and reports code 0 or
 * -1003 to the session's VerifyListener. The purchase is passed along on every path.
 */
package jp.evrabex.nativegame.core.adr.billing;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.VerifyPurchaseResponse;

final class VerifyResponseHandler
  implements Listener
{
  final BillingSession session;

  VerifyResponseHandler(BillingSession paramBillingSession)
  {
    this.session = paramBillingSession;
  }

  @Override
  public final void onMessage(String paramString)
  {
    // A message from the transport becomes a -1003 result carrying that text.
    this.session.result = new BillingResult(-1003, paramString);
    this.session.verifyListener.onVerifyFinished(this.session.result, this.session.purchase);
  }

  @Override
  public final void onResponse(ApiResponse paramApiResponse)
  {
    if ((paramApiResponse != null) && (paramApiResponse.isSuccess()))
    {
      VerifyPurchaseResponse localVerifyPurchaseResponse = (VerifyPurchaseResponse)paramApiResponse;
      // Success needs the server to echo the purchase's developerPayload exactly; equals is
      // case-sensitive and is called on the purchase side, so that payload must not be null.
      if (this.session.purchase.developerPayload.equals(localVerifyPurchaseResponse.payload))
      {
        this.session.result = new BillingResult(0, null);
        this.session.verifyListener.onVerifyFinished(this.session.result, this.session.purchase);
        return;
      }
      // The response succeeded but its payload differs, for example "abc" against "abd"; this
      // fixed text marks that case apart from error responses.
      this.session.result = new BillingResult(-1003, "Something wrong with response payload");
      this.session.verifyListener.onVerifyFinished(this.session.result, this.session.purchase);
      return;
    }
    // For an unsuccessful response, its error message becomes the -1003 text.
    this.session.result = new BillingResult(-1003, paramApiResponse.getErrorMessage());
    this.session.verifyListener.onVerifyFinished(this.session.result, this.session.purchase);
  }
}
