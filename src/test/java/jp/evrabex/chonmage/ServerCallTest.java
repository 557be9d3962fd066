/*
 * Drives GetPayloadTask against a local GameServer and back to a Listener, and checks the parts
 * the call relies on: AesCipher, ApiResponse parsing and the activity's device info. The listener
 * only queues what it hears, so call() sends one request and blocks up to ten seconds for the
 * first item. Tests that call it more than once read the answers in send order. JUnit makes a new
 * instance for each test, so the queue starts empty every time.
 */
package jp.evrabex.chonmage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gameserver.GameServer;
import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.cipher.AesCipher;
import jp.evrabex.nativegame.core.adr.request.GetPayloadTask;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.GetPayloadResponse;

public class ServerCallTest extends DeviceTestBase {
    /** What the listener heard: an ApiResponse, or the text of onMessage. */
    final LinkedBlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    final Listener listener = new Listener() {
        @Override
        public void onResponse(ApiResponse resp) {
            heard.add(resp);
        }

        @Override
        public void onMessage(String action) {
            heard.add(action);
        }
    };

    /**
     * Returns null when nothing is heard within ten seconds, and the test then fails at a later
     * assertion.
     */
    Object call() throws InterruptedException {
        new GetPayloadTask().send(listener, "3");
        return heard.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void callReachesTheServerEncryptedWithTheSetHeaders() throws Exception {
        startServer();
        // The cast asserts that onResponse answered; a String from onMessage would throw
        // ClassCastException.
        GetPayloadResponse response = (GetPayloadResponse) call();
        GameServer.Received request = server.next();
        assertEquals("/api/purchase/get_payload", request.path);
        // The server reads package_id from the request's JSON, which must hold the "3" passed to
        // send.
        assertEquals("3", request.json.getString("package_id"));
        assertEquals("jp.evrabex.chonmage.adr", request.headers.getFirst("x-appid"));
        assertEquals("1.0.1", request.headers.getFirst("x-appversion"));
        assertEquals("session-1", request.headers.getFirst("x-sessionid"));
        // Only the end of the User-Agent is fixed: the marker, app id, version 1.0.1 and store
        // name.
        assertTrue(request.headers.getFirst("User-Agent").endsWith("_GNT_ANDROID_jp.evrabex.chonmage_1.0.1_googleplay"));
        assertTrue(response.isSuccess());
        assertEquals("payload-1", response.payload);
    }

    @Test
    public void withoutTheKeyNothingIsSent() throws Exception {
        // The server is built by hand instead of through startServer, and the config URL is set
        // directly. set_aes is never called, so the activity holds no key.
        server = new GameServer(KEY);
        jp.evrabex.chonmage.config.GameConfig.apiBaseUrl = server.url();
        activity.setAPIUrlPrefix();
        new GetPayloadTask().send(listener, "3");
        // Neither callback fires, so a one-second wait is enough to observe silence, and the
        // server records no request.
        assertNull(heard.poll(1, TimeUnit.SECONDS));
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        startServer();
        // The reply is set before each call. HTTP 503 arrives through onMessage as "Response
        // ErrorCode: 503", and an empty 200 body arrives as "Response is empty".
        server.answer("/api/purchase/get_payload", 503, null);
        assertEquals("Response ErrorCode: 503", call());
        server.answer("/api/purchase/get_payload", 200, "");
        assertEquals("Response is empty", call());
        // A 200 carrying status 403 is a parsed response, not a message. It reaches onResponse
        // with isSuccess false, and the error text comes from the JSON message field.
        server.answer("/api/purchase/get_payload", 200, "{\"status\":403,\"message\":\"Session expired\"}");
        ApiResponse refused = (ApiResponse) call();
        assertFalse(refused.isSuccess());
        assertEquals("Session expired", refused.getErrorMessage());
    }

    @Test
    public void oneCipherServesCallsOnSeveralThreadsAtOnce() throws Exception {
        // the tasks share one cipher, each on its own worker thread
        AesCipher cipher = new AesCipher(KEY);
        // Four workers each run 2000 encrypt-decrypt round trips on the same cipher at the same
        // time.
        ExecutorService workers = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> runs = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Each worker has its own text, so output that crosses between threads breaks the
            // equality check.
            String json = "{\"package_id\":\"" + t + "\"}";
            runs.add(workers.submit(() -> {
                for (int i = 0; i < 2000; i++) {
                    // The worker stops at the first mismatch. An exception from the cipher comes
                    // out of run.get() as an ExecutionException and fails the test.
                    if (!json.equals(cipher.decrypt(cipher.encrypt(json)))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        for (Future<Boolean> run : runs) {
            assertTrue(run.get());
        }
        workers.shutdown();
    }

    @Test
    public void responseParseRules() {
        ApiResponse response = new ApiResponse();
        // Empty input makes parse return false with a fixed error message; text that is not JSON
        // also returns false.
        assertFalse(response.parse(""));
        assertEquals("Json string is null or empty", response.getErrorMessage());
        assertFalse(new ApiResponse().parse("not json"));
        // A fresh ApiResponse for each case, so no message is left over from the case before.
        response = new ApiResponse();
        // Valid JSON parses even with status 500; success is judged from status afterwards and
        // gets its own message.
        assertTrue(response.parse("{\"status\":500}"));
        assertFalse(response.isSuccess());
        assertEquals("Server response: NOT success", response.getErrorMessage());
        GetPayloadResponse noData = new GetPayloadResponse();
        // Status 200 without a payload still parses and leaves payload null.
        assertTrue(noData.parse("{\"status\":200}"));
        assertNull(noData.payload);
    }

    @Test
    public void deviceInfoAnswersEachType() {
        assertEquals("9774d56d682e549c", activity.getDeviceInfo("android_id"));
        assertEquals(Float.toString(app.getResources().getDisplayMetrics().density), activity.getDeviceInfo("density"));
        assertTrue(activity.getDeviceInfo("USER_AGENT").endsWith("_googleplay"));
        // no IMEI from this device, so the Android ID stands in
        assertEquals("9774d56d682e549c", activity.getDeviceInfo("uuid"));
        assertEquals(android.os.Build.SERIAL, activity.getDeviceInfo("serial_no"));
        // withheld by the device: no telephony ids, and Android's placeholder MAC address
        for (String withheld : new String[] { "imei", "sim_serial_no", "subscriber" }) {
            assertNull(activity.getDeviceInfo(withheld));
        }
        assertEquals("02:00:00:00:00:00", activity.getDeviceInfo("mac_address"));
        assertEquals("true", activity.getDeviceInfo("battery"));
        // Gives the app's version, the same 1.0.1 sent as x-appversion, not the OS version.
        assertEquals("1.0.1", activity.android_version());
    }
}
