package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * The completion listener installed on a MediaPlayer, passing each completion to a script-facing listener.
 */
public final class MediaCompletionEvents implements MediaPlayer.OnCompletionListener {
    public interface CompletionListener {
        void onCompletion(MediaCompletionEvents events, MediaPlayer player);
    }

    private final CompletionListener listener;

    MediaCompletionEvents(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        listener.onCompletion(this, player);
    }
}
