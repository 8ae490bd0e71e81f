/*
 * Reads one key through AsyncStorage.loadEntry on the storage worker and passes the result,
 * captured before the hand-off, to CallbackSender so the ValueCallback receives it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class GetValueTask extends ReportTask {
    private AsyncStorage storage;
    private String key;
    final AsyncStorage.ValueCallback callback;

    GetValueTask(AsyncStorage storage, String key, AsyncStorage.ValueCallback callback) {
        this.storage = storage;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final String entry = storage.loadEntry(key);
        CallbackSender.send(new ReportTask() {
            @Override
            public final void run() {
                callback.onValue(entry);
            }
        });
    }
}
