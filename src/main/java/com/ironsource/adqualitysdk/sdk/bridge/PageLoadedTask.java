/*
 * Runs a queued page-finished report for a UrlCommandListener: if the listener's holder tracks
 * loads, it passes the WebView, URL and error flag to dispatchLoaded, after checking the URL
 * against the holder's allowed prefixes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

final class PageLoadedTask extends ReportTask {

    private UrlCommandListener urlCommandListener;

    private WebView webView;

    private String url;

    private boolean hadError;

    PageLoadedTask(UrlCommandListener urlCommandListener, WebView webView, String url, boolean hadError) {
        this.urlCommandListener = urlCommandListener;
        this.webView = webView;
        this.url = url;
        this.hadError = hadError;
    }

    @Override
    public final void run() {
        if(urlCommandListener.holder.trackOnLoad) {
            // A null or empty prefix list means no filtering. Otherwise the URL is sent at most
            // once, for the first prefix it starts with, and a URL that matches no prefix is
            // dropped.
            if(urlCommandListener.holder.allowedPrefixes == null || urlCommandListener.holder.allowedPrefixes.isEmpty()) {
                urlCommandListener.dispatchLoaded(webView, url, hadError);
            } else {
                for(Object prefix:urlCommandListener.holder.allowedPrefixes) {
                    if(url.startsWith((String) prefix)) {
                        urlCommandListener.dispatchLoaded(webView, url, hadError);
                        break;
                    }
                }
            }
        }
    }
}
