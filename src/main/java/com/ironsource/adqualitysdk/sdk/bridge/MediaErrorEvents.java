package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * The error listener installed on a MediaPlayer, passing each error to a script-facing listener.
 */
public final class MediaErrorEvents implements MediaPlayer.OnErrorListener {
    public interface ErrorListener {
        void onError(MediaErrorEvents events, MediaPlayer player);
    }

    private final ErrorListener listener;

    MediaErrorEvents(ErrorListener listener) {
        this.listener = listener;
    }

    // Reports the error as handled.
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        listener.onError(this, player);
        return true;
    }
}
