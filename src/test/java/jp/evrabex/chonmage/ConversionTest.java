/*
 * Checks the conversion-measuring SDK against a loopback HttpServer. Before each test, the app's
 * metadata is pointed at that server's port with a fixed app id. Each request that arrives is
 * queued with its URI and User-Agent, and arrived() takes the next one or fails after ten seconds.
 * The tests cover LTV conversions, the redirecting browser open, the cookie round trip and the web
 * conversion, which opens its start URL once and the landing page after.
 */
package jp.evrabex.chonmage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.syrovio.android.BaseArtAdManager;
import jp.co.syrovio.android.Constants;
import jp.co.syrovio.android.ConversionWebTaskThread;
import jp.co.syrovio.android.ltv.LtvConversion;

public class ConversionTest extends DeviceTestBase {
    /** What reached the loopback measuring server: the request's URI and user agent. */
    final LinkedBlockingQueue<String[]> arrivals = new LinkedBlockingQueue<>();
    HttpServer measuring;
    String serverUrl;

    @Before
    public void pointTheSdkAtALoopbackServer() throws Exception {
        // Port 0 lets the system pick a free port, and serverUrl is built from the port actually
        // bound.
        measuring = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        measuring.createContext("/", exchange -> {
            arrivals.add(new String[] { exchange.getRequestURI().toString(), exchange.getRequestHeaders().getFirst("User-Agent") });
            // A length of -1 sends no body; only the 200 status is returned.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        measuring.start();
        serverUrl = "http://127.0.0.1:" + measuring.getAddress().getPort();
        // The SDK reads its server URL and app id from application metadata, so they are written
        // into the package info that Robolectric returns.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString(Constants.META_SERVER_URL, serverUrl);
        meta.putString(Constants.META_APP_ID, "app-7");
    }

    @After
    public void stopMeasuring() {
        measuring.stop(0);
    }

    Uri arrived() throws InterruptedException {
        String[] request = arrivals.poll(10, TimeUnit.SECONDS);
        // The User-Agent must start with the fixed prefix that ends in the app id set in the
        // metadata.
        assertTrue(request[1].startsWith("ARTSDK/Android/v2.1.1/ART/app-7/"));
        // The request URI holds only the path and query, so serverUrl is prefixed to parse it as a
        // full Uri.
        return Uri.parse(serverUrl + request[0]);
    }

    @Test
    public void ltvConversionSendsTheDeviceAndTheAddedParams() throws Exception {
        BaseArtAdManager manager = new BaseArtAdManager(activity);
        LtvConversion ltv = new LtvConversion(manager);
        ltv.addParam("_price", 120);
        ltv.addParam("_sku", "coin");
        // An _xuniq added by the caller does not survive: the request carries exactly one _xuniq,
        // and it is the manager's.
        ltv.addParam("_xuniq", "forged");
        ltv.sendLtvConversion("cv");
        Uri sent = arrived();
        assertEquals("/p/cv", sent.getPath());
        assertEquals("app-7", sent.getQueryParameter("_app"));
        assertEquals(1, sent.getQueryParameters("_xuniq").size());
        assertEquals(manager.getXuniq(), sent.getQueryParameter("_xuniq"));
        assertEquals("v2.1.1", sent.getQueryParameter("_sdkver"));
        assertEquals("1", sent.getQueryParameter("_unity"));
        assertEquals("cv", sent.getQueryParameter("_cvpoint"));
        assertEquals("120", sent.getQueryParameter("_price"));
        assertEquals("coin", sent.getQueryParameter("_sku"));
        // the random device id is made once and kept
        assertFalse(manager.getXuniq().isEmpty());
        // A second manager on the same activity reads back the same id.
        assertEquals(manager.getXuniq(), new BaseArtAdManager(activity).getXuniq());

        // After clearParam the added params are gone, but the conversion is still sent.
        ltv.clearParam();
        ltv.sendLtvConversion("cv");
        assertNull(arrived().getQueryParameter("_price"));
        // With no active network, nothing arrives within half a second.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ltv.sendLtvConversion("cv");
        assertNull(arrivals.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void ltvOpenBrowserRedirectsThroughTheServer() {
        LtvConversion ltv = new LtvConversion(new BaseArtAdManager(activity));
        // The browser is sent to the server's /p/ls path with the target in _rurl. The next call
        // checks that an empty target becomes default.
        ltv.ltvOpenBrowser("https://example.com/a?b=c");
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals(serverUrl + "/p/ls", opened.getScheme() + "://" + opened.getAuthority() + opened.getPath());
        assertEquals("https://example.com/a?b=c", opened.getQueryParameter("_rurl"));
        ltv.ltvOpenBrowser("");
        assertEquals("default", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("_rurl"));
    }

    @Test
    public void cookieWrittenIsReadBack() {
        LtvConversion ltv = new LtvConversion(new BaseArtAdManager(activity));
        ltv.prepareCookie(activity);
        ltv.writeParamOnCookie("http://www.example.com/", "test", "1234567890abcdefghij");
        ltv.setCookie();
        assertEquals("test=1234567890abcdefghij", ltv.getCookie("http://www.example.com/"));
    }

    @Test
    public void webConversionOpensTheStartUrlAndRecordsOnce() throws Exception {
        BaseArtAdManager manager = new BaseArtAdManager(activity);
        // The thread runs twice. The first run opens a /p/cv URL with the start event, the device
        // id and the landing page in _rurl. Once completion is recorded in files, the second run
        // opens the landing page itself and the loop breaks.
        for (int run = 0; run < 2; run++) {
            ConversionWebTaskThread thread = new ConversionWebTaskThread(manager, "https://example.com/landing");
            thread.start();
            // join ensures the thread has started its activity before the test reads it.
            thread.join();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            Uri url = opened.getData();
            if (run == 1) {
                // once completed, the page itself opens
                assertEquals("https://example.com/landing", url.toString());
                break;
            }
            assertEquals("/p/cv", url.getPath());
            assertEquals("start", url.getQueryParameter("_xevent"));
            assertEquals(manager.getXuniq(), url.getQueryParameter("_xuniq"));
            assertEquals("https://example.com/landing", url.getQueryParameter("_rurl"));
        }
        assertTrue(activity.getFileStreamPath(Constants.FILE_WEB_CONVERSION_COMPLETED).exists());
        assertTrue(activity.getFileStreamPath(Constants.FILE_CONVERSION_PAGE_OPENED).exists());
        // Counts the log line across both runs; it must appear exactly once.
        int recorded = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.LOG_TAG)) {
            recorded += item.msg.equals("conversion page opened") ? 1 : 0;
        }
        assertEquals(1, recorded);
        // Robolectric has no Play services, so the SDK logs that and still completes the flow
        // asserted above.
        assertTrue(logged(Constants.LOG_TAG, "GooglePlayServicesNotAvailable"));
    }
}
