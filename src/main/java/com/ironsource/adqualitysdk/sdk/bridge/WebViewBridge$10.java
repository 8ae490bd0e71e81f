package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$10 implements MediaErrorEvents.ErrorListener {
    private final MediaErrorEvents.ErrorListener listener;

    WebViewBridge$10(MediaErrorEvents.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(MediaErrorEvents events, MediaPlayer player) {
        listener.onError(events, player);
    }
}
