/*
 * Turns on JavaScript for a WebView and, when saveBigCookie is set, lets that WebView accept
 * third-party cookies.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.CookieManager;
import android.webkit.WebView;

/** Settings a tracked WebView gets. */
final class TrackingConfig {

    private final boolean saveBigCookie;

    TrackingConfig(String name, boolean saveBigCookie) {
        this.saveBigCookie = saveBigCookie;
    }

    void apply(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        if (saveBigCookie) {
            // This setting applies per WebView through the app-wide CookieManager.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }
}
