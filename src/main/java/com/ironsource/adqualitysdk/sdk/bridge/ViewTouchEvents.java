package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener installed on a View, passing each touch to a script-facing listener.
 */
public final class ViewTouchEvents implements View.OnTouchListener {
    public interface ViewTouchListener {
        boolean onViewTouch(ViewTouchEvents events, View view, MotionEvent event);
    }

    private final ViewTouchListener listener;

    ViewTouchEvents(ViewTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return listener.onViewTouch(this, view, event);
    }
}
