/*
 * Checked exception with an optional message and no extra state, for signalling billing operation
 * errors.
 */
package jp.evrabex.nativegame.core.adr.billing.exception;

@SuppressWarnings("serial")
public final class BillingOperationException extends Exception
{
public BillingOperationException()
  {
  }

public BillingOperationException(String paramString)
  {
    super(paramString);
  }
}
