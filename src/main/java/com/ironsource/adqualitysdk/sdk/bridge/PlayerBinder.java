/*
 * Each setter wraps a script-facing listener in its matching adapter and installs it, replacing
 * the player's or view's earlier listener of that kind. The getters read View's private listener
 * holder through reflection, because View has no public getter for its touch or click listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Installs script-facing listeners on media players and views, and reads back a view's current listeners.
 */
final class PlayerBinder {
    private PlayerBinder() {
    }

    static void setCompletionListener(MediaPlayer player, MediaEvents.CompletionListener listener) {
        player.setOnCompletionListener(new MediaEvents(listener));
    }

    static void setErrorListener(MediaPlayer player, MediaErrorEvents.ErrorListener listener) {
        // The adapter's onError returns true, so MediaPlayer treats the error as handled and does
        // not follow it with a completion callback.
        player.setOnErrorListener(new MediaErrorEvents(listener));
    }

    static void setBufferingListener(MediaPlayer player, MediaBufferingEvents.BufferingListener listener) {
        player.setOnBufferingUpdateListener(new MediaBufferingEvents(listener));
    }

    static void setInfoListener(MediaPlayer player, MediaInfoEvents.InfoListener listener) {
        player.setOnInfoListener(new MediaInfoEvents(listener));
    }

    static void setTouchListener(View view, ViewTouchEvents.ViewTouchListener listener) {
        view.setOnTouchListener(new ViewTouchEvents(listener));
    }

    static void setClickListener(View view, ViewClickEvents.ViewClickListener listener) {
        view.setOnClickListener(new ViewClickEvents(listener));
    }

    static View.OnTouchListener getTouchListener(View view) {
        // A null field gives null; the cast fails only if the field holds some other type.
        return (View.OnTouchListener) listenerInfoField(view, "mOnTouchListener");
    }

    static View.OnClickListener getClickListener(View view) {
        return (View.OnClickListener) listenerInfoField(view, "mOnClickListener");
    }

    // View keeps its listeners in a ListenerInfo object, created when the first one is set.
    private static Object listenerInfoField(View view, String name) {
        try {
            // setAccessible is needed because both fields are private, to View and to its holder
            // class.
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            // A view that never had a listener set has no holder yet, so both getters return null
            // here instead of failing.
            if (info == null) {
                return null;
            }
            Field field = info.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(info);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access reaches the caller as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
