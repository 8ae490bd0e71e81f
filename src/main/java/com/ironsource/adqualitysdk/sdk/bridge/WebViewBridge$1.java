package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$1 implements MediaCompletionEvents.CompletionListener {
    private final MediaCompletionEvents.CompletionListener listener;

    WebViewBridge$1(MediaCompletionEvents.CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaCompletionEvents events, MediaPlayer player) {
        listener.onCompletion(events, player);
    }
}
