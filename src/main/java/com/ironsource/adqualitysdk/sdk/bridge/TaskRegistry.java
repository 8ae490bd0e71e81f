/*
 * Keeps one process-wide set of script tasks, which threads can register and unregister at the
 * same time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The script tasks registered by scripts.
 */
final class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();

    /**
     * Only single calls such as add and remove are locked for you; iterating the set needs a
     * synchronized block on it.
     */
    final Set<ScriptTask> tasks = Collections.synchronizedSet(new HashSet<ScriptTask>());

    static TaskRegistry getInstance() {
        return INSTANCE;
    }

    void register(ScriptTask task) {
        tasks.add(task);
    }

    void unregister(ScriptTask task) {
        tasks.remove(task);
    }
}
