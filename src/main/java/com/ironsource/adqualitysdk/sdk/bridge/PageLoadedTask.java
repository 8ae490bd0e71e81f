package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

final class PageLoadedTask extends ReportTask {

    private UrlCommandListener urlCommandListener;

    private WebView webView;

    private String url;

    private boolean flag;

    PageLoadedTask(UrlCommandListener urlCommandListener, WebView webView, String url, boolean flag) {
        this.urlCommandListener = urlCommandListener;
        this.webView = webView;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if(urlCommandListener.holder.trackOnLoad) {
            if(urlCommandListener.holder.allowedPrefixes == null || urlCommandListener.holder.allowedPrefixes.isEmpty()) {
                urlCommandListener.dispatchLoaded(webView, url, flag);
            } else {
                for(Object prefix:urlCommandListener.holder.allowedPrefixes) {
                    if(url.startsWith((String) prefix)) {
                        urlCommandListener.dispatchLoaded(webView, url, flag);
                        break;
                    }
                }
            }
        }
    }
}
