package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$14 implements ViewTouchEvents.ViewTouchListener {
    private final ViewTouchEvents.ViewTouchListener listener;

    WebViewBridge$14(ViewTouchEvents.ViewTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onViewTouch(ViewTouchEvents events, View view, MotionEvent event) {
        return listener.onViewTouch(events, view, event);
    }
}
