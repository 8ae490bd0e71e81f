/*
 * Wraps a key-value Storage with one background thread so writes, timestamped saves and reads can
 * be queued off the caller's thread. Every async method posts a task to one shared Handler, whose
 * Looper runs tasks one at a time in posting order, so a store queued before a read is seen by
 * that read. Completion and read results go to CallbackSender rather than being invoked on the
 * worker. The synchronous methods call Storage directly on whatever thread calls them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public class AsyncStorage {
    private static final long CIPHER_KEY = 2545361794631565628L;
    /**
     * Created lazily by getHandler under the class lock and shared by every AsyncStorage and
     * RecordCache in the process.
     */
    private static Handler worker;
    private Storage storage;

    public interface DoneCallback {
        void onDone();
    }

    public interface ValueCallback {
        void onValue(String value);
    }

    public static Handler getHandler() {
        synchronized (AsyncStorage.class) {
            if (worker == null) {
                HandlerThread ht = new HandlerThread(decode("", 33287 - Color.argb(0, 0, 0, 0)).intern());
                // The thread must be started before getLooper, which returns null for a thread
                // that is not yet alive.
                ht.start();
                worker = new Handler(ht.getLooper());
            }
            return worker;
        }
    }

    public AsyncStorage(Context context, String storageName, String preferenceName) {
        this.storage = new Storage(context, storageName, preferenceName);
    }

    public final void storeAsync(final String key, final String value) {
        storeAsyncThen(key, value, null);
    }

    /**
     * The write runs on the worker; with a null callback nothing is sent after the write, which is
     * how storeAsync uses it.
     */
    public final void storeAsyncThen(final String key, final String value, final DoneCallback callback) {
        getHandler().post(new ReportTask() {
            @Override
            public final void run() {
                store(key, value);
                notifyDone(callback);
            }
        }.guarded());
    }

    public final void getAsync(final String key, final ValueCallback callback) {
        getHandler().post(new GetValueTask(this, key, callback).guarded());
    }

    public final void saveAsync(final String key, final String value, final DoneCallback callback) {
        getHandler().post(new ReportTask() {
            @Override
            public final void run() {
                save(key, value);
                notifyDone(callback);
            }
        }.guarded());
    }

    public final int countEntries(String prefix) {
        return storage.count(prefix);
    }

    public final HashMap<String, String> readEntries(String prefix, int limit) {
        return storage.readAll(prefix, limit);
    }

    public final void store(String key, String value) {
        storage.put(key, value);
    }

    /**
     * Writes the value first, then the current Clock.now() as text under the key with a fixed
     * suffix appended, so the time of the last save can be read back later.
     */
    public final void save(String key, String value) {
        store(key, value);
        store(timestampKey(key), Long.toString(Clock.now()));
    }

    public final String loadEntry(String key) {
        return storage.get(key);
    }

    public final void removeEntry(String key) {
        storage.remove(key);
    }

    private void notifyDone(DoneCallback callback) {
        if (callback != null) {
            CallbackSender.send(new ReportTask() {
                @Override
                public final void run() {
                    callback.onDone();
                }
            });
        }
    }

    private static String timestampKey(String key) {
        return key + decode("", TextUtils.getCapsMode("", 0, 0) + 34981).intern();
    }

    // Decodes an obfuscated string constant.
    private static String decode(String source, int key) {
        char[] chars = source != null ? source.toCharArray() : null;
        // The cipher's key and index are shared static fields, so the lock keeps two threads
        // decoding at once from overwriting each other's position.
        synchronized (KeyedXorCipher.lock) {
            KeyedXorCipher.key = key;
            char[] result = new char[chars.length];
            KeyedXorCipher.index = 0;
            while (KeyedXorCipher.index < chars.length) {
                int i = KeyedXorCipher.index;
                // Each char is XORed with key times its index and with CIPHER_KEY, and the casts
                // keep only the low 16 bits of the long result.
                result[i] = (char) (int) (chars[i] ^ KeyedXorCipher.key * i ^ CIPHER_KEY);
                KeyedXorCipher.index++;
            }
            return new String(result);
        }
    }
}
