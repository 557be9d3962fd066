/*
 * Chrome client for the dialog web view; returning true tells the WebView the client handled each
 * console message, so nothing further is done with it.
 */
package jp.evrabex.chonmage.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class DialogWebChromeClient extends WebChromeClient {
    final ShowDialogWebViewTask owner;

    DialogWebChromeClient(ShowDialogWebViewTask owner) {
        this.owner = owner;
    }

    // console output of the page is swallowed
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
