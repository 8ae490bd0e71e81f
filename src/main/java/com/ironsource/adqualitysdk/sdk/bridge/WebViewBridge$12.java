package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$12 implements ViewEventsB.ViewClickListener {
    private final ViewEventsB.ViewClickListener listener;

    WebViewBridge$12(ViewEventsB.ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewClick(ViewEventsB events, View view) {
        listener.onViewClick(events, view);
    }
}
