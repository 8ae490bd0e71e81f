package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Runs tasks on the main looper, now or later, or on a given executor.
 */
final class MainThreadExecutor {
    private static Handler handler;
    private static final Map<Task, Runnable> posted = new WeakHashMap<>();

    private MainThreadExecutor() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static synchronized Runnable runnableOf(Task task) {
        Runnable runnable = posted.get(task);
        if (runnable == null) {
            runnable = task.guarded();
            posted.put(task, runnable);
        }
        return runnable;
    }

    static void post(Runnable runnable) {
        handler().post(runnable);
    }

    static void post(Task task) {
        postDelayed(task, 0);
    }

    static void postDelayed(Task task, long delayMillis) {
        handler().postDelayed(runnableOf(task), delayMillis);
    }

    // An event goes behind what is already queued, after its delay.
    static void postEvent(Task task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    // Runs the task now when called on the main thread, else posts it.
    static void trace(Task task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnableOf(task).run();
        } else {
            post(task);
        }
    }

    // Moves the task to the front of the main queue.
    static void flush(Task task) {
        Runnable runnable = runnableOf(task);
        handler().removeCallbacks(runnable);
        handler().postAtFrontOfQueue(runnable);
    }

    static void cancel(Task task) {
        Runnable runnable;
        synchronized (MainThreadExecutor.class) {
            runnable = posted.remove(task);
        }
        if (runnable != null) {
            handler().removeCallbacks(runnable);
        }
    }

    static void execute(Task task) {
        trace(task);
    }

    static void execute(Task task, Executor executor) {
        executor.execute(task.guarded());
    }
}
