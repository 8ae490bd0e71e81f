package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * The click listener installed on a View, passing each click to a script-facing listener.
 */
public final class ViewClickEvents implements View.OnClickListener {
    public interface ViewClickListener {
        void onViewClick(ViewClickEvents events, View view);
    }

    private final ViewClickListener listener;

    ViewClickEvents(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClick(this, view);
    }
}
