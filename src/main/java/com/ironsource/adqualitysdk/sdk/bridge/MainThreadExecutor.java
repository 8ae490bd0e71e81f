package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main looper, now or later, or on a given executor. Each posted task is its own
 * message token, so cancel and flush find it. A null task does nothing.
 */
final class MainThreadExecutor {
    private static Handler handler;

    private MainThreadExecutor() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    static void post(Runnable runnable) {
        handler().post(runnable);
    }

    static void post(Task task) {
        postDelayed(task, 0);
    }

    static void postDelayed(Task task, long delayMillis) {
        if (task != null) {
            handler().postAtTime(task.guarded(), task, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    // An event goes behind what is already queued, after its delay.
    static void postEvent(Task task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    // Runs the task now when called on the main thread, else posts it.
    static void trace(Task task) {
        if (task != null && Looper.myLooper() == Looper.getMainLooper()) {
            task.guarded().run();
        } else {
            post(task);
        }
    }

    // Moves the task to the front of the main queue.
    static void flush(Task task) {
        if (task == null) {
            return;
        }
        cancel(task);
        Message message = Message.obtain(handler(), task.guarded());
        message.obj = task;
        handler().sendMessageAtFrontOfQueue(message);
    }

    static void cancel(Task task) {
        if (task != null) {
            handler().removeCallbacksAndMessages(task);
        }
    }

    static void execute(Task task) {
        trace(task);
    }

    static void execute(Task task, Executor executor) {
        executor.execute(task.guarded());
    }
}
