package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$12 implements ViewClickEvents.ViewClickListener {
    private final ViewClickEvents.ViewClickListener listener;

    WebViewBridge$12(ViewClickEvents.ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewClick(ViewClickEvents events, View view) {
        listener.onViewClick(events, view);
    }
}
