package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Hands each call on to the script's listener.
 */
final class WebViewBridge$7 implements MediaEventsD.InfoListener {
    private final MediaEventsD.InfoListener listener;

    WebViewBridge$7(MediaEventsD.InfoListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaEventsD events, MediaPlayer player, int what, int extra) {
        return listener.onInfo(events, player, what, extra);
    }
}
