/*
 * Pairs a numeric response code with a readable message; code 0 is the only success.
 */
package jp.evrabex.nativegame.core.adr.billing.model;

import jp.evrabex.nativegame.core.adr.billing.BillingClient;

public final class BillingResult
{
  public int responseCode;
  public String message;

  public BillingResult(int paramInt, String paramString)
  {
    this.responseCode = paramInt;
    // A null or blank message is replaced by BillingClient's description of the code; otherwise
    // the description is appended, so code -1003 with "timeout" gives "timeout (response: D)",
    // where D is that description.
    if ((paramString == null) || (paramString.trim().length() == 0))
    {
      this.message = BillingClient.getResponseDescription(paramInt);
      return;
    }
    this.message = (paramString + " (response: " + BillingClient.getResponseDescription(paramInt) + ")");
  }

  public final boolean isSuccess()
  {
    return this.responseCode == 0;
  }

  public final boolean isFailure()
  {
    return !isSuccess();
  }

  @Override
public final String toString()
  {
    return "BillingResult: " + this.message;
  }
}
