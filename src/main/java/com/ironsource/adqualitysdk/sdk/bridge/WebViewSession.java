package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A WebView's session: its event listeners and wrapped clients. The scanner also uses it as the
 * holder of the WebViews it finds, with its result data (such a session has no WebView of its own).
 * It holds its WebView weakly, so that byView can let go of it.
 */
final class WebViewSession extends WebViewHolder<Object> {

    static final Map<WebView, WebViewSession> byView = new WeakHashMap<>();

    final List<WebViewEventListener> listeners = new ArrayList<>();

    private WeakReference<WebView> webView;

    private boolean active = true;

    // The WebView's session, made on the first call.
    static WebViewSession create(WebView webView, String name) {
        WebViewSession session = byView.get(webView);
        if (session == null) {
            session = new WebViewSession();
            session.webView = new WeakReference<>(webView);
            session.setName(name);
            byView.put(webView, session);
        }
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
        return webView != null ? webView.get() : null;
    }

    boolean isActive() {
        return active;
    }

    void wrap() {
        WebView webView = getWebView();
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
        getWebView().onPause();
    }

    void dispose() {
        active = false;
        listeners.clear();
    }
}
