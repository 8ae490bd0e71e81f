package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A WebView's session: its event listeners and wrapped clients. The scanner also uses it as the
 * holder of the WebViews it finds, with its result data.
 */
final class WebViewSession extends WebViewHolder<Object> {

    static final Map<WebView, WebViewSession> byView = new WeakHashMap<>();

    final List<WebViewEventListener> listeners = new ArrayList<>();

    private WebView webView;

    private boolean active = true;

    static WebViewSession create(WebView webView, String name) {
        WebViewSession session = new WebViewSession();
        session.webView = webView;
        session.setName(name);
        byView.put(webView, session);
        return session;
    }

    // The state of a report is the activity hosting the WebView.
    @Override
    Object createState(WebView webView) {
        return ViewFinder.getActivity(webView);
    }

    void setResultData(ResultData<WebView, Activity> resultData) {
        this.resultData = resultData;
    }

    void attach(WebView webView) {
        addWebView(webView);
    }

    @Override
    ResultCache.ResultData getResultData() {
        return resultData;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    boolean isActive() {
        return active;
    }

    void wrap() {
        webView.setWebViewClient(WebViewClientFactory.createClient(webView));
        webView.setWebChromeClient(WebViewClientFactory.createChromeClient(webView));
    }

    void addListener(WebViewEventListener listener) {
        listeners.add(listener);
    }

    void removeListener(WebViewEventListener listener) {
        listeners.remove(listener);
    }

    void pause() {
        webView.onPause();
    }

    void dispose() {
        active = false;
        listeners.clear();
    }
}
