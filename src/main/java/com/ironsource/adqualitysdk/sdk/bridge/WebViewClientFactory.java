package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the clients that pass a WebView's events on to the listeners of its session, then on to the
 * WebView's own client and chrome client (the plain defaults below API 26, where they can't be read).
 */
final class WebViewClientFactory {

    private WebViewClientFactory() {
    }

    static boolean isWrapped(WebView webView) {
        return webView.getWebViewClient() instanceof Client;
    }

    static WebViewClient createClient(WebView webView) {
        WebViewClient own = Build.VERSION.SDK_INT >= 26 ? webView.getWebViewClient() : null;
        return new Client(own != null ? own : new WebViewClient());
    }

    static WebChromeClient createChromeClient(WebView webView) {
        WebChromeClient own = Build.VERSION.SDK_INT >= 26 ? webView.getWebChromeClient() : null;
        final WebChromeClient wrapped = own != null ? own : new WebChromeClient();
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    for (WebViewEventListener listener : listeners(view)) {
                        listener.onPageLoaded(view);
                    }
                }
                wrapped.onProgressChanged(view, progress);
            }
        };
    }

    // A copy of the listeners of the view's session (none without a session), so listeners may remove themselves.
    private static List<WebViewEventListener> listeners(WebView view) {
        WebViewSession session = WebViewSession.byView.get(view);
        return session != null ? new ArrayList<>(session.listeners) : new ArrayList<WebViewEventListener>();
    }

    private static final class Client extends WebViewClient {

        private final WebViewClient wrapped;

        private boolean hadError;

        Client(WebViewClient wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            boolean error = hadError;
            hadError = false;
            for (WebViewEventListener listener : listeners(view)) {
                listener.onPageFinished(view, url, error);
            }
            wrapped.onPageFinished(view, url);
        }

        // A URL that is not http(s) and whose part after the scheme holds a '?' is a command: that part goes
        // to the listeners. Any other URL goes to the wrapped client.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            int scheme = url.indexOf("://");
            if (URLUtil.isNetworkUrl(url) || scheme < 0 || url.indexOf('?', scheme + 3) < 0) {
                return wrapped.shouldOverrideUrlLoading(view, request);
            }
            String command = url.substring(scheme + 3);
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
            wrapped.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
