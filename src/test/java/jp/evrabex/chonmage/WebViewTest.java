/*
 * Tests the activity's web views and small UI calls: a full-screen dialog holding
 * FullWebViewManager's single webView, a dialog webview laid out by LinearLayout weights, the
 * progress indicator, alert dialogs, a toast and the clipboard. Tests run idle() after opening or
 * closing, so work queued on the main looper has run before the checks. The full view's page,
 * headers and link handling are read through Robolectric's ShadowWebView. Calls to Unity are read
 * through the inherited unity() list.
 */
package jp.evrabex.chonmage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import jp.evrabex.chonmage.webview.FullWebViewManager;

public class WebViewTest extends DeviceTestBase {
    /**
     * Lies on the API host, so links under it stay inside the view.
     */
    static final String PAGE = "https://api.service.example/news";

    /**
     * Runs every task queued on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the shadow of whichever webView the singleton holds once the open has run.
     */
    ShadowWebView openFull() {
        activity.openFullWebview(PAGE);
        idle();
        return shadowOf(FullWebViewManager.getInstance().webView);
    }

    /**
     * Reads the LinearLayout weight of a view found by id in the activity.
     */
    float weight(int id) {
        return ((LinearLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).weight;
    }

    @Test
    public void fullWebviewLoadsWithTheHeadersAndCloses() {
        activity.set_aes(KEY);
        ShadowWebView web = openFull();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(activity.isFullWebviewOpen());
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The extra headers passed with the last loadUrl call.
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("jp.evrabex.chonmage", headers.get("x-appid"));
        assertEquals("1.0.1", headers.get("x-appversion"));
        // the portrait device's short side is the width
        DisplayMetrics real = new DisplayMetrics();
        // The size headers carry the real display metrics, with the short side as the width.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        assertTrue(real.widthPixels < real.heightPixels);
        assertEquals("" + real.widthPixels, headers.get("x-webviewwidth"));
        assertEquals("" + real.heightPixels, headers.get("x-webviewheight"));
        // The same user agent is sent both in a header and through the WebView settings.
        String userAgent = jp.evrabex.nativegame.core.adr.api.GameConfig.getUserAgent();
        assertEquals(userAgent, headers.get("User-Agent"));
        assertEquals(userAgent, FullWebViewManager.getInstance().webView.getSettings().getUserAgentString());
        // the page's bridge holds the stored auth value
        assertEquals("", ReflectionHelpers.getField(web.getJavascriptInterface("Unity"), "authValue"));

        ArrayList<View> close = new ArrayList<>();
        // Finds the close button by its label inside the dialog's view tree. Clicking it hides the
        // dialog, clears the open state and destroys the webView.
        dialog.getWindow().getDecorView().findViewsWithText(close, activity.getString(R.string.close_label), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFullWebviewOpen());
        assertTrue(web.wasDestroyCalled());

        // A second open after closing works, and closeFullWebview ends it the same way.
        openFull();
        assertTrue(activity.isFullWebviewOpen());
        activity.closeFullWebview();
        assertFalse(activity.isFullWebviewOpen());
        // An empty URL opens nothing.
        activity.openFullWebview("");
        idle();
        assertFalse(activity.isFullWebviewOpen());
    }

    @Test
    public void apiLinksStayInTheViewOthersOpenOutside() throws Exception {
        ShadowWebView web = openFull();
        WebView view = FullWebViewManager.getInstance().webView;
        WebViewClient client = web.getWebViewClient();
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // Both links are taken over and return true. A link on the API host reloads in the view
        // with the same headers and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://api.service.example/gacha"));
        assertEquals("https://api.service.example/gacha", web.getLastLoadedUrl());
        assertEquals(headers, web.getLastAdditionalHttpHeaders());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This URL begins with the API prefix text but names another host, and it still goes to an
        // outside ACTION_VIEW activity.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://api.service.example.other.net/"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://api.service.example.other.net/", outside.getDataString());

        // A load error replaces the page with the bundled error page. Opening the asset afterwards
        // throws if that file is absent.
        client.onReceivedError(view, -2, "offline", PAGE);
        assertEquals("file:///android_asset/errorpage.html", web.getLastLoadedUrl());
        activity.getAssets().open("errorpage.html").close();
    }

    @Test
    public void dialogWebviewInItsFourForms() {
        activity.set_aes(KEY);
        // After the URL come four weights as text, then "true" and "2". The webview takes 0.7,
        // ll_webview2 takes 0.2, and view1 and view2 take 0.4 and 0.3. ll_webview6 is 1 - 0.2, and
        // the activity derives the other weights.
        activity.openDialogWebview(PAGE, "0.7", "0.2", "0.3", "0.4", "true", "2");
        idle();
        assertTrue(activity.isDialogWebviewOpen());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wv_sample));
        assertEquals(PAGE, web.getLastLoadedUrl());
        // the page's bridge holds the stored auth value, not the count
        assertEquals("", ReflectionHelpers.getField(web.getJavascriptInterface("Unity"), "authValue"));
        assertEquals(0.7f, weight(R.id.wv_sample), 1e-6);
        assertEquals(0.2f, weight(R.id.ll_webview2), 1e-6);
        assertEquals(0.25f, weight(R.id.ll_webview4), 1e-6);
        assertEquals(0.8f, weight(R.id.ll_webview6), 1e-6);
        assertEquals(0.4f, weight(R.id.view1), 1e-6);
        assertEquals(0.3f, weight(R.id.view2), 1e-6);
        assertEquals(0.375f, weight(R.id.view3), 1e-6);
        assertEquals(0.25f, weight(R.id.view4), 1e-6);
        // Closing removes the layout, so its webview can no longer be found.
        activity.closeDialogWebview();
        idle();
        assertFalse(activity.isDialogWebviewOpen());
        assertNull(activity.findViewById(R.id.wv_sample));

        // The shorter overloads keep the given webview weight; the one-argument form uses 0.572.
        activity.openDialogWebview(PAGE, "0.6", "0.2", "0.3", "0.4", "false");
        idle();
        assertEquals(0.6f, weight(R.id.wv_sample), 1e-6);
        activity.closeDialogWebview();
        activity.openDialogWebview(PAGE, "0.5", "0.2", "0.3", "0.4");
        idle();
        assertEquals(0.5f, weight(R.id.wv_sample), 1e-6);
        activity.closeDialogWebview();
        activity.openDialogWebview(PAGE);
        idle();
        assertEquals(0.572f, weight(R.id.wv_sample), 1e-6);
        assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.wv_sample)).getLastLoadedUrl());
    }

    @Test
    public void indicatorShowsOnceAndHides() {
        // The indicator is added to the content view. A second open adds no second indicator, and
        // hide removes it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        activity.openIndicator();
        activity.openIndicator();
        assertEquals(before + 1, content.getChildCount());
        assertTrue(content.getChildAt(before) instanceof ProgressBar);
        activity.hideIndicator();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void exitDialogAsksWithTheStringsAndNoStays() {
        activity.showExitDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title string is shown as the dialog's message.
        assertEquals(activity.getString(R.string.dialog_exit_title), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.dialog_exit_yes_label), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.dialog_exit_no_label), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No dismisses the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void threeButtonDialogSendsEachButtonsCallback() {
        // Parallel arrays: each pass clicks one button and expects that button's callback name.
        int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
        String[] callbacks = { "OnOk", "OnCancel", "OnLater" };
        for (int i = 0; i < buttons.length; i++) {
            // The arguments are title, message, three labels, the Unity receiver and one callback
            // per button. A click sends "receiver.callback: " with empty text.
            activity.showDialogWithThreeButton("Title", "Message", "OK", "Cancel", "Later", "Popup", "OnOk", "OnCancel", "OnLater");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Message", shadowOf(dialog).getMessage().toString());
            dialog.getButton(buttons[i]).performClick();
            idle();
            assertEquals("Popup." + callbacks[i] + ": ", unity().get(unity().size() - 1));
        }
        int shown = ShadowDialog.getShownDialogs().size();
        // With an empty receiver name, no dialog is shown.
        activity.showDialogWithThreeButton("Title", "Message", "OK", "Cancel", "Later", "", "OnOk", "OnCancel", "OnLater");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void toastAndClipboard() {
        // Empty text shows no toast; any other text shows a long toast.
        activity.showToast("");
        assertEquals(0, ShadowToast.shownToastCount());
        activity.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The text lands as the first item of the primary clip.
        activity.copyToClipboard("CODE-123");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
