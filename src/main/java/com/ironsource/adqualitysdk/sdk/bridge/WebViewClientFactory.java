package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;

/** Makes the clients that pass a WebView's events on to the listeners of its session. */
final class WebViewClientFactory {

    private WebViewClientFactory() {
    }

    static boolean isWrapped(WebView webView) {
        return webView.getWebViewClient() instanceof Client;
    }

    static WebViewClient createClient(WebView webView) {
        return new Client();
    }

    static WebChromeClient createChromeClient(WebView webView) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    for (WebViewEventListener listener : listeners(view)) {
                        listener.onPageLoaded(view);
                    }
                }
            }
        };
    }

    // A copy of the listeners of the view's session (none without a session), so listeners may remove themselves.
    private static List<WebViewEventListener> listeners(WebView view) {
        WebViewSession session = WebViewSession.byView.get(view);
        return session != null ? new ArrayList<>(session.listeners) : new ArrayList<WebViewEventListener>();
    }

    private static final class Client extends WebViewClient {

        private boolean hadError;

        @Override
        public void onPageFinished(WebView view, String url) {
            boolean error = hadError;
            hadError = false;
            for (WebViewEventListener listener : listeners(view)) {
                listener.onPageFinished(view, url, error);
            }
        }

        // A URL that is not http(s) is a command: the part after the scheme goes to the listeners.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (URLUtil.isNetworkUrl(url) || !url.contains("://")) {
                return false;
            }
            String command = url.substring(url.indexOf("://") + 3);
            for (WebViewEventListener listener : listeners(view)) {
                listener.onUrlCommand(view, url, command);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hadError = true;
            for (WebViewEventListener listener : listeners(view)) {
                listener.onCommandError(view, description);
            }
        }
    }
}
