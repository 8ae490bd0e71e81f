package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Delivers callback tasks on the app's main thread.
 */
final class CallbackSender {
    private CallbackSender() {
    }

    static void send(ReportTask task) {
        MainThreadExecutor.post((Task) task);
    }

    static void enqueue(ReportTask task) {
        send(task);
    }

    static void dispatch(ReportTask task) {
        send(task);
    }
}
