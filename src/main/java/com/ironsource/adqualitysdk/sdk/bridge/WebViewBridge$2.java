package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$2 implements MediaEventsC.BufferingListener {
    private final MediaEventsC.BufferingListener listener;

    WebViewBridge$2(MediaEventsC.BufferingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBufferingUpdate(MediaEventsC events, MediaPlayer player) {
        listener.onBufferingUpdate(events, player);
    }
}
