package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$7 implements MediaInfoEvents.InfoListener {
    private final MediaInfoEvents.InfoListener listener;

    WebViewBridge$7(MediaInfoEvents.InfoListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaInfoEvents events, MediaPlayer player, int what, int extra) {
        return listener.onInfo(events, player, what, extra);
    }
}
