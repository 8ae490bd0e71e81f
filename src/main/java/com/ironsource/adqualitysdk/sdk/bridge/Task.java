package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A unit of work for the executors: run() may throw, and whoever runs the task hands the throw to onError.
 */
public abstract class Task {
    public abstract void run() throws Exception;

    public void onError(Throwable error) {
        Logger.error(getClass().getName(), "task failed", error);
    }

    // Runs the task, handing what it throws to onError.
    final Runnable guarded() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    Task.this.run();
                } catch (Throwable error) {
                    onError(error);
                }
            }
        };
    }
}
