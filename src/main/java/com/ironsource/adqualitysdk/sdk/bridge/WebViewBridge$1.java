package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$1 implements MediaEvents.CompletionListener {
    private final MediaEvents.CompletionListener listener;

    WebViewBridge$1(MediaEvents.CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaEvents events, MediaPlayer player) {
        listener.onCompletion(events, player);
    }
}
