package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$2 implements MediaBufferingEvents.BufferingListener {
    private final MediaBufferingEvents.BufferingListener listener;

    WebViewBridge$2(MediaBufferingEvents.BufferingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBufferingUpdate(MediaBufferingEvents events, MediaPlayer player) {
        listener.onBufferingUpdate(events, player);
    }
}
