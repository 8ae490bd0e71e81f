package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * The completion listener installed on a MediaPlayer, passing each completion to a script-facing listener.
 */
public final class MediaEvents implements MediaPlayer.OnCompletionListener {
    public interface CompletionListener {
        void onCompletion(MediaEvents events, MediaPlayer player);
    }

    private final CompletionListener listener;

    MediaEvents(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        listener.onCompletion(this, player);
    }
}
