/*
 * Lets the wrapping WebView clients report URL commands, finished and fully loaded pages, and load
 * errors.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

/** Callbacks from the clients WebViewClientFactory makes. */
interface WebViewEventListener {
    void onUrlCommand(WebView webView, String url, String command);

    /**
     * hadError is true when an error was received since the previous finished page.
     */
    void onPageFinished(WebView webView, String url, boolean hadError);

    void onPageLoaded(WebView webView);

    void onCommandError(WebView webView, String error);
}
