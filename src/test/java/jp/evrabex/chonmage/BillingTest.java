/*
 * Drives in-app billing end to end on the Robolectric device. bindStore routes the store's bind
 * intent to a StoreBillingService object, and setUpBilling waits until the activity reports setup
 * done. buy waits until the purchase screen's IntentSender has been started. Tests then answer
 * that screen through onActivityResult and check which requests reached the test's GameServer and
 * what was sent to the game side. The store must be bound before setup, as
 * setupFailsWithoutTheStore shows by skipping bindStore.
 */
package jp.evrabex.chonmage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;

import com.android.vending.billing.StoreBillingService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import gameserver.GameServer;

public class BillingTest extends DeviceTestBase {
    StoreBillingService store;

    void bindStore() throws Exception {
        store = new StoreBillingService(app);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Without this mapping the bind intent reaches no service, which is the case
        // setupFailsWithoutTheStore relies on.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    void setUpBilling() throws Exception {
        activity.setUpPushNotificationAndInappBilling("session-1", "120");
        // Setup finishes asynchronously, so the main looper is idled until the flag turns true.
        idleUntil(activity::isBillingSetupDone);
    }

    void readyToBuy() throws Exception {
        startServer();
        bindStore();
        setUpBilling();
    }

    ShadowActivity.IntentSenderRequest buy() throws Exception {
        activity.buyCoin("3", "coin_100", "120");
        // The purchase screen opens only after the payload round trip, so the test waits for the
        // IntentSender request instead of reading it at once.
        idleUntil(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        return shadowOf(activity).getLastIntentSenderRequest();
    }

    int owned() {
        // Counts the purchases the store still holds. A consumed purchase no longer appears, so 0
        // means it was consumed.
        return store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
    }

    void assertFailedWith(String message) throws Exception {
        idleUntil(() -> unity().contains("CallbackReceiver.ShowDialogBuyCoinFailed: " + message));
        // Every failure path is expected to hide the indicator as well as show the failure dialog.
        assertTrue(unity().contains("CallbackReceiver.HideIndicator: "));
    }

    @Test
    public void setupSucceedsWithTheStore() throws Exception {
        bindStore();
        setUpBilling();
    }

    @Test
    public void setupFailsWithoutTheStore() throws Exception {
        activity.setUpPushNotificationAndInappBilling("session-1", "120");
        idleUntil(() -> logged("chonmage", "InApp purchase doesn't support"));
        assertFalse(activity.isBillingSetupDone());
    }

    @Test
    public void buyCoinIsPaidVerifiedConsumedAndReported() throws Exception {
        readyToBuy();
        ShadowActivity.IntentSenderRequest screen = buy();
        // The screen is launched with request code 288001. callOnActivityResult below must use
        // that same code for the result to reach the billing flow.
        assertEquals(288001, screen.requestCode);
        // server.next hands requests back in arrival order: the payload request first, then
        // verify, then update_item.
        GameServer.Received payload = server.next();
        assertEquals("/api/purchase/get_payload", payload.path);
        assertEquals("3", payload.json.getString("package_id"));

        shadowOf(activity).callOnActivityResult(288001, Activity.RESULT_OK, store.pay());
        idleUntil(() -> unity().contains("CallbackReceiver.ShowDialodBuyCoinSuccess: "));
        assertTrue(unity().contains("CallbackReceiver.HideIndicator: "));
        GameServer.Received verify = server.next();
        assertEquals("/api/purchase/verify_purchase_adr", verify.path);
        // The verify request carries the purchase data as a JSON string inside the JSON body, so
        // it is parsed a second time.
        JSONObject data = new JSONObject(verify.json.getString("data"));
        assertEquals("coin_100", data.getString("productId"));
        assertEquals("payload-1", data.getString("developerPayload"));
        assertFalse(verify.json.getString("signature").isEmpty());
        GameServer.Received update = server.next();
        assertEquals("/api/purchase/update_item_adr", update.path);
        assertEquals("payload-1", update.json.getString("payload"));
        assertEquals(120, update.json.getLong("current_num_item"));
        assertEquals(0, owned());
    }

    @Test
    public void buyCoinFailuresTellUnity() throws Exception {
        readyToBuy();
        ShadowActivity.IntentSenderRequest screen = buy();
        shadowOf(activity).callOnActivityResult(288001, Activity.RESULT_CANCELED, store.cancel());
        assertFailedWith("The purchase was cancelled (response: Cancelled by the user)");

        // A 200 reply whose body holds status 409 ends the flow before any screen opens. The
        // assertSame below checks this: the last IntentSender is still the one from the cancelled
        // purchase.
        server.answer("/api/purchase/get_payload", 200, "{\"status\":409,\"message\":\"Sold out\"}");
        activity.buyCoin("4", "coin_500", "480");
        assertFailedWith("Sold out (response: Billing service failure)");
        assertSame(screen, shadowOf(activity).getLastIntentSenderRequest());

        // With no active network, the next purchase fails with the network error message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.buyCoin("3", "coin_100", "120");
        assertFailedWith("Network error (response: Other error)");
    }

    @Test
    public void emptyItemIdSendsNothing() throws Exception {
        readyToBuy();
        activity.buyCoin("", "coin_100", "120");
        // Nothing observable is awaited here, so the test sleeps for a fixed time before checking
        // that no request arrived.
        Thread.sleep(500);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void purchaseNotVerifiedIsNeitherConsumedNorReported() throws Exception {
        readyToBuy();
        // The verify answer names a payload other than the purchase's, so verification fails. The
        // purchase stays owned, and update_item is never sent.
        server.answer("/api/purchase/verify_purchase_adr", 200, "{\"status\":200,\"data\":{\"payload\":\"another\"}}");
        buy();
        shadowOf(activity).callOnActivityResult(288001, Activity.RESULT_OK, store.pay());
        assertFailedWith("Something wrong with response payload (response: Server check failed)");
        assertEquals(1, owned());
        for (GameServer.Received request : server.received) {
            assertFalse(request.path.equals("/api/purchase/update_item_adr"));
        }
    }

    @Test
    public void purchaseLeftOwnedIsFinishedAtTheNextSetup() throws Exception {
        readyToBuy();
        buy();
        // The store records the purchase, but onActivityResult is never called, so the purchase
        // stays owned.
        store.pay();
        // the game ends before the store's answer reaches it
        controller.pause().stop().destroy();
        // A fresh activity's setup finds the owned purchase and finishes it: it is consumed, and
        // update_item is the last request.
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        setUpBilling();
        idleUntil(() -> unity().contains("CallbackReceiver.ShowDialodBuyCoinSuccess: "));
        assertEquals(0, owned());
        assertEquals("/api/purchase/update_item_adr", server.received.get(server.received.size() - 1).path);
    }

    @Test
    public void destroyUnbindsTheStore() throws Exception {
        bindStore();
        setUpBilling();
        // The test takes the first bound connection as the store's. It expects destroy to unbind
        // it and to reset the setup flag.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
        assertFalse(activity.isBillingSetupDone());
    }
}
