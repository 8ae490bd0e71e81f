package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$10 implements MediaEventsB.ErrorListener {
    private final MediaEventsB.ErrorListener listener;

    WebViewBridge$10(MediaEventsB.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(MediaEventsB events, MediaPlayer player) {
        listener.onError(events, player);
    }
}
