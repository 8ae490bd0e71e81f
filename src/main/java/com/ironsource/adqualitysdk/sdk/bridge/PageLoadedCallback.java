/*
 * Runs as a report task that tells a UrlCommandListener its WebView has loaded. The url and error
 * flag given at construction are dropped, so only the WebView reaches the listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

/** Hands a loaded page to the listener's holder. */
final class PageLoadedCallback extends ReportTask {

    private final UrlCommandListener listener;

    private final WebView webView;

    PageLoadedCallback(UrlCommandListener listener, WebView webView, String url, boolean hadError) {
        this.listener = listener;
        this.webView = webView;
    }

    @Override
    public final void run() {
        listener.onPageLoaded(webView);
    }
}
