/*
 * Holds the process-wide attach and detach callbacks in a copy-on-write list, so callbacks can be
 * added or removed while another thread walks the list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the callbacks that want to hear of attached and detached views. */
final class ViewObserverRegistry {

    private static final ViewObserverRegistry INSTANCE = new ViewObserverRegistry();

    private final List<ViewAttachCallback> callbacks = new CopyOnWriteArrayList<>();

    private ViewObserverRegistry() {
    }

    static ViewObserverRegistry instance() {
        return INSTANCE;
    }

    /**
     * Duplicates are kept, and one unregister removes only the first copy.
     */
    void register(ViewAttachCallback callback) {
        callbacks.add(callback);
    }

    void unregister(ViewAttachCallback callback) {
        callbacks.remove(callback);
    }
}
