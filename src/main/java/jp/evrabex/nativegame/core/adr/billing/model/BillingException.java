/*
 * Checked exception that carries a BillingResult. Callers such as the consume and refresh tasks
 * catch it and use that result as the outcome of the step that failed.
 */
package jp.evrabex.nativegame.core.adr.billing.model;

public final class BillingException extends Exception
{

  private BillingException(BillingResult paramBillingResult)
  {
    this(paramBillingResult, null);
  }

  public BillingException(int paramInt, String paramString)
  {
    this(new BillingResult(paramInt, paramString));
  }

  private BillingException(BillingResult paramBillingResult, Exception paramException)
  {
    // The exception message is the result's already composed text, which includes the response
    // description.
    super(paramBillingResult.message, paramException);
    this.result = paramBillingResult;
  }

  public BillingException(int paramInt, String paramString, Exception paramException)
  {
    this(new BillingResult(paramInt, paramString), paramException);
  }

  public BillingResult result;
}
