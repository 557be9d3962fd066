/*
 * Drives the in-app purchase flow against the store's billing service. init binds the service, and
 * BillingServiceConnection then sets service and setupDone and reports to the listener. start
 * refreshes owned purchases on a worker thread. launchPurchase opens the store's purchase screen,
 * whose answer comes back through handleActivityResult. A paid purchase then moves through
 * verifyPurchase, consume and reportConsumed; callback classes that share one BillingSession start
 * each step. Store calls need the service bound first, since service stays null until the
 * connection arrives.
 */
package jp.evrabex.nativegame.core.adr.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.billing.model.BillingException;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.billing.model.Inventory;
import jp.evrabex.nativegame.core.adr.billing.model.Purchase;
import jp.evrabex.nativegame.core.adr.request.UpdateItemTask;
import jp.evrabex.nativegame.core.adr.request.VerifyPurchaseTask;
import jp.evrabex.nativegame.core.adr.util.AppContext;

/**
 * Client of the store's in-app billing service (version 3): binds it, refreshes the owned
 * purchases, launches a purchase, and has every purchase verified by the game server, consumed at
 * the store and reported with update_item before the purchase listener hears the result.
 */
public final class BillingClient
{
  /**
   * The billing API version passed to every store call; BillingServiceConnection also uses it to
   * check support.
   */
  static final int API_VERSION = 3;
  /**
   * Only one-time in-app products are handled; no subscription type is used anywhere here.
   */
  static final String ITEM_TYPE_INAPP = "inapp";
  /**
   * The request code sent with the buy intent; handleActivityResult ignores results carrying any
   * other code.
   */
  public static final int PURCHASE_REQUEST_CODE = 288001;

  /**
   * Set by BillingServiceConnection once the store reports billing support; stays false until
   * then, or when support is missing.
   */
  public boolean setupDone = false;
  public Context context = null;
  public ServiceConnection serviceConnection = null;
  /**
   * Null until the service connects, and null again after it disconnects.
   */
  public IInAppBillingService service = null;
  public BillingSession.PurchaseListener purchaseFinishedListener = null;
  List pendingPurchases = null;
  /**
   * The coin count from init, sent with every update_item report.
   */
  int coins = 0;

  public static interface OnSetupFinishedListener
  {
    public abstract void onSetupFinished(BillingResult paramBillingResult);
  }

  public static interface ConsumeFinishedListener
  {
    public abstract void onConsumeFinished(Purchase paramPurchase, BillingResult paramBillingResult);
  }

  public static interface MultiConsumeFinishedListener
  {
  }

  public static interface QueryInventoryListener
  {
    public abstract void onQueryResult(BillingResult paramBillingResult, Inventory paramInventory);
  }

  /**
   * Keeps the coin count and binds the store's billing service; the listener hears the setup's
   * result either way and, as purchase listener, the end of every purchase.
   */
  public final <T extends OnSetupFinishedListener & BillingSession.PurchaseListener> void init(T paramListener, int paramCoins)
  {
    this.coins = paramCoins;
    this.purchaseFinishedListener = paramListener;
    this.context = AppContext.getContext();
    this.serviceConnection = new BillingServiceConnection(this, paramListener);
    // From Android 5 on, bindService refuses implicit intents, so the package is set to the store
    // app's.
    Intent localIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    localIntent.setPackage("com.android.vending");
    // bindService returns false when the system finds no service to bind. Setup then fails at once
    // with code 3, and no connection callback follows.
    if (!this.context.bindService(localIntent, this.serviceConnection, Context.BIND_AUTO_CREATE))
      paramListener.onSetupFinished(new BillingResult(3, "The store's billing service is not on this device"));
  }

  /**
   * Refreshes the owned purchases on a worker thread; one left unconsumed is verified.
   */
  public final void start()
  {
    // Store queries block, so RefreshPurchasesTask runs them on a new thread and hands the
    // inventory to QueryInventoryCallback.
    new Thread(new RefreshPurchasesTask(this, new QueryInventoryCallback(this))).start();
  }

  /**
   * Asks the store for a buy intent with the game server's payload and starts it for result.
   */
  public final void launchPurchase(Activity paramActivity, String paramProductId, String paramPayload)
  {
    BillingResult localBillingResult;
    try
    {
      // The store keeps the payload with the purchase and returns it as developerPayload, which
      // reportConsumed later sends to the game server.
      Bundle localBundle = this.service.getBuyIntent(API_VERSION, this.context.getPackageName(), paramProductId, ITEM_TYPE_INAPP, paramPayload);
      int responseCode = getResponseCode(localBundle);
      if (responseCode == 0)
      {
        PendingIntent localPendingIntent = localBundle.getParcelable("BUY_INTENT");
        // Zero flags and no extra intent leave the store's intent unchanged. The answer reaches
        // the activity's onActivityResult with PURCHASE_REQUEST_CODE, and the activity must pass
        // it to handleActivityResult.
        paramActivity.startIntentSenderForResult(localPendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
        return;
      }
      // A non-zero store code, for example 7 for an item already owned, is passed on unchanged.
      localBillingResult = new BillingResult(responseCode, "The store gave no buy intent");
    }
    catch (RemoteException localRemoteException)
    {
      // Negative codes such as -1001 belong to this client, not the store; getResponseDescription
      // names them.
      localBillingResult = new BillingResult(-1001, "The store failed while asked for a buy intent");
    }
    catch (Exception localException)
    {
      // Any other exception while getting or starting the purchase screen ends as -1004.
      localBillingResult = new BillingResult(-1004, "The purchase screen could not be started");
    }
    // Every failed path of this method reaches this one call, with no purchase attached.
    this.purchaseFinishedListener.onPurchaseFinished(localBillingResult, null);
  }

  /**
   * Reads the store's answer to the purchase screen; a paid purchase goes on to verification.
   */
  public final boolean handleActivityResult(int paramRequestCode, int paramResultCode, Intent paramIntent)
  {
    // Returning false lets the caller handle results of other requests itself.
    if (paramRequestCode != PURCHASE_REQUEST_CODE)
      return false;
    BillingResult localBillingResult;
    // A cancelled screen always maps to code 1, whatever the intent holds.
    if (paramResultCode == Activity.RESULT_CANCELED)
    {
      localBillingResult = new BillingResult(1, "The purchase was cancelled");
    }
    else if (paramIntent == null)
    {
      localBillingResult = new BillingResult(-1002, "The store answered with no data");
    }
    else
    {
      int responseCode = getResponseCode(paramIntent.getExtras());
      String purchaseData = paramIntent.getStringExtra("INAPP_PURCHASE_DATA");
      String dataSignature = paramIntent.getStringExtra("INAPP_DATA_SIGNATURE");
      if ((paramResultCode != Activity.RESULT_OK) || (responseCode != 0))
      {
        // Worked case: RESULT_OK with store code 7 gives 7, while any other result code gives
        // -1006 whatever the store's code was.
        localBillingResult = new BillingResult(paramResultCode == Activity.RESULT_OK ? responseCode : -1006, "The store did not complete the purchase");
      }
      else if ((purchaseData == null) || (dataSignature == null))
      {
        localBillingResult = new BillingResult(-1008, "The store answered without purchase data or signature");
      }
      else
      {
        try
        {
          // On this path the listener hears the outcome later, through the verify and consume
          // callbacks, not from this method.
          verifyPurchase(this, new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature));
          return true;
        }
        catch (JSONException localJSONException)
        {
          localBillingResult = new BillingResult(-1002, "The purchase data is not readable");
        }
      }
    }
    this.purchaseFinishedListener.onPurchaseFinished(localBillingResult, null);
    return true;
  }

  /**
   * Has the game server verify the purchase; a good answer consumes it at the store.
   */
  static void verifyPurchase(BillingClient paramBillingClient, Purchase paramPurchase)
  {
    // Both purchase and oldPurchase start as the same object. purchaseListener is the listener
    // from init, and verifyListener carries the flow on to consumption.
    BillingSession localBillingSession = new BillingSession();
    localBillingSession.purchase = paramPurchase;
    localBillingSession.oldPurchase = paramPurchase;
    localBillingSession.purchaseListener = paramBillingClient.purchaseFinishedListener;
    localBillingSession.verifyListener = new PurchaseStepCallback(paramBillingClient, localBillingSession);
    // Sends the raw purchase JSON and its signature; VerifyResponseHandler receives the server's
    // answer for this session.
    new VerifyPurchaseTask().send(new VerifyResponseHandler(localBillingSession), paramPurchase.json, paramPurchase.signature);
  }

  final void consume(Purchase paramPurchase, ConsumeFinishedListener paramConsumeFinishedListener)
  {
    // Wrapped in a one-item list because ConsumePurchasesTask takes a list; the blocking store
    // call runs on a new thread.
    new Thread(new ConsumePurchasesTask(this, Collections.singletonList(paramPurchase), paramConsumeFinishedListener)).start();
  }

  /**
   * Reports the consumed purchase with update_item; UpdateItemResponseHandler ends the flow.
   */
  final void reportConsumed(BillingSession paramBillingSession)
  {
    // The same millisecond timestamp goes both to the request and to its response handler.
    long l = System.currentTimeMillis();
    new UpdateItemTask().send(new UpdateItemResponseHandler(paramBillingSession, l), paramBillingSession.purchase.developerPayload, this.coins, l);
  }

  static void consumePurchase(BillingClient paramBillingClient, Purchase paramPurchase)
    throws BillingException
  {
    String purchaseToken = paramPurchase.purchaseToken;
    // A null or empty token fails with -1007 before any store call is made.
    if ((purchaseToken == null) || (purchaseToken.length() == 0))
      throw new BillingException(-1007, "No purchase token to consume " + paramPurchase.productId);
    try
    {
      // Blocks on the store's answer on the calling thread, so it belongs on a worker thread such
      // as ConsumePurchasesTask's.
      int responseCode = paramBillingClient.service.consumePurchase(API_VERSION, paramBillingClient.context.getPackageName(), purchaseToken);
      if (responseCode != 0)
        throw new BillingException(responseCode, "The store refused to consume " + paramPurchase.productId);
    }
    catch (RemoteException localRemoteException)
    {
      throw new BillingException(-1001, "The store failed while consuming " + paramPurchase.productId, localRemoteException);
    }
  }

  /**
   * Reads the owned in-app items, page by page, into an Inventory.
   */
  static Inventory queryPurchases(BillingClient paramBillingClient, boolean paramBoolean, List paramList)
    throws BillingException
  {
    Inventory localInventory = new Inventory();
    String continuationToken = null;
    // The store returns owned items in pages, and each answer may carry a token for the next call.
    // The first call passes null, each later call passes the previous page's token, and a null or
    // empty token ends the loop.
    do
    {
      Bundle localBundle;
      try
      {
        localBundle = paramBillingClient.service.getPurchases(API_VERSION, paramBillingClient.context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
      }
      catch (RemoteException localRemoteException)
      {
        throw new BillingException(-1001, "The store failed while listing owned items", localRemoteException);
      }
      int responseCode = getResponseCode(localBundle);
      if (responseCode != 0)
        throw new BillingException(responseCode, "The store did not list the owned items");
      ArrayList<String> purchaseDataList = localBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatureList = localBundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      // A missing data list counts as a page with no items.
      for (int j = 0; (purchaseDataList != null) && (j < purchaseDataList.size()); j++)
      {
        try
        {
          // Data and signature are read at the same index, so the two lists must line up entry for
          // entry.
          Purchase localPurchase = new Purchase(ITEM_TYPE_INAPP, purchaseDataList.get(j), signatureList.get(j));
          // Purchases are keyed by product id, so a later entry for the same product replaces an
          // earlier one.
          localInventory.purchases.put(localPurchase.productId, localPurchase);
        }
        catch (JSONException localJSONException)
        {
          // One unreadable entry fails the whole query with -1002.
          throw new BillingException(-1002, "The purchase data is not readable", localJSONException);
        }
      }
      continuationToken = localBundle.getString("INAPP_CONTINUATION_TOKEN");
    }
    while ((continuationToken != null) && (continuationToken.length() > 0));
    return localInventory;
  }

  final void onOperationFinished()
  {
    // Only writes a log line; no state changes.
    Logger.debug("Billing operation finished");
  }

  /**
   * The store sends RESPONSE_CODE as an Integer or a Long; a missing one means OK.
   */
  static int getResponseCode(Bundle paramBundle)
  {
    // A null bundle is treated like one without a code, so it counts as OK.
    Object localObject = paramBundle == null ? null : paramBundle.get("RESPONSE_CODE");
    if (localObject == null)
      return 0;
    // Casting to Number covers both Integer and Long; any other type throws ClassCastException.
    return ((Number)localObject).intValue();
  }

  /**
   * Text for logs and results. Codes 0 to 8 are the store's own, the negative ones are this
   * client's, and any other value shows as its number, so 42 gives "Response code 42".
   */
  public static String getResponseDescription(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      return "Success";
    case 1:
      return "Cancelled by the user";
    case 2:
      return "Store service down";
    case 3:
      return "Billing not available";
    case 4:
      return "Product not available";
    case 5:
      return "Invalid request to the store";
    case 6:
      return "Store error";
    case 7:
      return "Product already owned";
    case 8:
      return "Product not owned";
    case -1001:
      return "Billing service failure";
    case -1002:
      return "Unreadable answer";
    case -1003:
      return "Server check failed";
    case -1004:
      return "Purchase screen not started";
    case -1005:
      return "Cancelled";
    case -1006:
      return "Unexpected purchase answer";
    case -1007:
      return "No purchase token";
    case -1008:
      return "Other error";
    default:
      return "Response code " + paramInt;
    }
  }
}
