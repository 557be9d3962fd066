/*
 * Chrome client for the full-screen web view; returning true marks each console message as handled
 * by the client, so the WebView does nothing more with it.
 */
package jp.evrabex.chonmage.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class FullWebChromeClient extends WebChromeClient {
    final ShowFullWebViewTask owner;

    FullWebChromeClient(ShowFullWebViewTask owner) {
        this.owner = owner;
    }

    // console output of the page is swallowed
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
