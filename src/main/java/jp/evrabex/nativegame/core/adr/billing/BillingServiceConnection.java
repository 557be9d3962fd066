/*
 * Receives the outcome of the bindService call made in BillingClient.init. On connection it stores
 * the service in its owner, asks whether in-app billing at API_VERSION is supported, records the
 * answer in setupDone and passes the result to the setup listener. On disconnection it clears the
 * owner's service, so later store calls see null.
 */
package jp.evrabex.nativegame.core.adr.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;

/**
 * Finishes the billing setup once the store's service answers: setup succeeds when it supports
 * in-app billing, and the setup listener hears the result either way.
 */
final class BillingServiceConnection
  implements ServiceConnection
{
  final BillingClient owner;
  private final BillingClient.OnSetupFinishedListener setupListener;

  BillingServiceConnection(BillingClient paramBillingClient, BillingClient.OnSetupFinishedListener paramOnSetupFinishedListener)
  {
    this.owner = paramBillingClient;
    this.setupListener = paramOnSetupFinishedListener;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // asInterface returns null for a null binder; the branch below reports that case as code 3.
    this.owner.service = IInAppBillingService.Stub.asInterface(paramIBinder);
    BillingResult localBillingResult;
    if (this.owner.service == null)
    {
      localBillingResult = new BillingResult(3, "No billing service answered");
    }
    else
    {
      try
      {
        int i = this.owner.service.isBillingSupported(BillingClient.API_VERSION, this.owner.context.getPackageName(), BillingClient.ITEM_TYPE_INAPP);
        // Any non-zero answer, for example 3 for billing unavailable, leaves setupDone false and
        // becomes the result code.
        this.owner.setupDone = i == 0;
        localBillingResult = new BillingResult(i, this.owner.setupDone ? "Setup finished" : "In-app billing version 3 is not supported");
      }
      catch (RemoteException localRemoteException)
      {
        localBillingResult = new BillingResult(-1001, "The store failed while asked for billing support");
      }
    }
    // Runs once per connection, on success and on every failure alike.
    this.setupListener.onSetupFinished(localBillingResult);
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // Only the service reference is cleared; setupDone keeps its last value.
    this.owner.service = null;
  }
}
