/*
 * Loads up to limit stored entries under a RecordCache's record prefix on the storage worker,
 * turns each JSON string into a CacheRecord and delivers the list once through CallbackSender.
 * Entries that fail to parse are logged and skipped, so one bad entry does not lose the rest; if
 * the task reaches onError, the callback still gets an empty list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class ReadRecordsTask extends ReportTask {
    private static final long CIPHER_KEY = -2919103589884915116L;
    private RecordCache cache;
    private int limit;
    final RecordCache.RecordsCallback callback;

    ReadRecordsTask(RecordCache cache, int limit, RecordCache.RecordsCallback callback) {
        this.cache = cache;
        this.limit = limit;
        this.callback = callback;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String source, int key) {
        char[] chars = source != null ? source.toCharArray() : null;
        synchronized (KeyedXorCipher.lock) {
            KeyedXorCipher.key = key;
            char[] result = new char[chars.length];
            KeyedXorCipher.index = 0;
            while (KeyedXorCipher.index < chars.length) {
                int i = KeyedXorCipher.index;
                result[i] = (char) (int) (chars[i] ^ KeyedXorCipher.key * i ^ CIPHER_KEY);
                KeyedXorCipher.index++;
            }
            return new String(result);
        }
    }

    /**
     * Runs the base error handling first, then makes sure the RecordsCallback is still answered,
     * with an empty list.
     */
    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        CallbackSender.send(new ReportTask() {
            @Override
            public final void run() {
                callback.onRecords(new ArrayList());
            }
        });
    }

    @Override
    public final void run() {
        final ArrayList<CacheRecord> result = new ArrayList();
        Iterator<String> it = cache.storage.readEntries(cache.prefixKey(
                decode("", 59999 - (android.os.Process.myTid() >> 22)).intern()), limit).values().iterator();
        while (it.hasNext()) {
            String entry = it.next();
            try {
                JSONObject json = new JSONObject(entry);
                // The record needs a nested JSON object, and getJSONObject throws if it is
                // missing, while the second field uses optString and becomes empty when absent.
                result.add(new CacheRecord(
                        json.getJSONObject(decode("", 11310 - ExpandableListView.getPackedPositionChild(0L)).intern()),
                        json.optString(decode("", TextUtils.indexOf("", "", 0, 0) + 3109).intern())));
            } catch (Exception e) {
                // The log message carries the raw entry text after a fixed prefix to show which
                // stored value failed.
                ErrorLogger.log(cache.logTag(),
                        decode("", View.getDefaultSize(0, 0) + 18131).intern(),
                        decode("", 27179 - (KeyEvent.getMaxKeyCode() >> 16)).intern() + entry, true);
            }
        }
        CallbackSender.send(new ReportTask() {
            @Override
            public final void run() {
                callback.onRecords(result);
            }
        });
    }
}
