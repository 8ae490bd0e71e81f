package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * The info listener installed on a MediaPlayer, passing each info event to a script-facing listener.
 */
public final class MediaInfoEvents implements MediaPlayer.OnInfoListener {
    public interface InfoListener {
        boolean onInfo(MediaInfoEvents events, MediaPlayer player, int what, int extra);
    }

    private final InfoListener listener;

    MediaInfoEvents(InfoListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return listener.onInfo(this, player, what, extra);
    }
}
