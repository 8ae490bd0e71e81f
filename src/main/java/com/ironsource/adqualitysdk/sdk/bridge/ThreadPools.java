/*
 * Lazily creates one shared instance whose executor runs submitted work one task at a time, in
 * submission order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's background executor.
 */
final class ThreadPools {
    private static ThreadPools instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that two threads making the first call still create only one instance and
     * one executor.
     */
    static synchronized ThreadPools getInstance() {
        if (instance == null) {
            instance = new ThreadPools();
        }
        return instance;
    }

    Executor getExecutor() {
        return executor;
    }
}
