package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * The buffering listener installed on a MediaPlayer, passing each update to a script-facing listener.
 */
public final class MediaBufferingEvents implements MediaPlayer.OnBufferingUpdateListener {
    public interface BufferingListener {
        void onBufferingUpdate(MediaBufferingEvents events, MediaPlayer player);
    }

    private final BufferingListener listener;

    MediaBufferingEvents(BufferingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        listener.onBufferingUpdate(this, player);
    }
}
