/*
 * Keeps a capped set of CacheRecords as JSON strings in an AsyncStorage, each under the cache
 * prefix plus the record's own key. Adding, reading, counting and removing are all posted to the
 * shared AsyncStorage worker, so they run one at a time in posting order; reads and counts are
 * carried out by ReadRecordsTask and CountTask, which use the package-private storage, prefixKey
 * and logTag members. Results and completion go through CallbackSender. The private decode helpers
 * build log texts and key segments at run time, each under its own lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordCache {

    public interface CountCallback {
        void onCount(int count);
    }

    public interface RecordsCallback {
        void onRecords(List<CacheRecord> records);
    }

    private static char[] cipherTable = {};
    private static final long CIPHER_KEY = -6479886665617650607L;
    private static final int SHIFT_OFFSET = 94;

    final AsyncStorage storage;
    private final String cacheName;
    private final String prefix;
    /**
     * Upper bound compared against the entry count in addRecord; the public constructor sets it to
     * 10000.
     */
    private final int maxCount;

    public RecordCache(String cacheName, String entryPrefix, AsyncStorage storage) {
        this(cacheName, entryPrefix, storage, 10000);
    }

    private RecordCache(String cacheName, String entryPrefix, AsyncStorage storage, int maxCount) {
        this.prefix = entryPrefix;
        this.maxCount = maxCount;
        this.cacheName = cacheName;
        this.storage = storage;
    }

    public static CacheRecord fromJson(JSONObject json) {
        return new CacheRecord(json);
    }

    /**
     * The count check and the write run in one worker task, so no other task on that Handler can
     * add an entry between them.
     */
    public final void addRecord(final CacheRecord record, final ReportTask callback) {
        AsyncStorage.getHandler().post(new ReportTask() {
            @Override
            public final void run() {
                final int count = storage.countEntries(prefixKey(decodeShifted(1 - Drawable.resolveOpacity(0, 0), true,
                        View.MeasureSpec.getMode(0) + 136, "",
                        1 - (ViewConfiguration.getTapTimeout() >> 16)).intern()));
                // The record is only written while the cache is below its size limit
                if (count < maxCount) {
                    String key = recordKey(record);
                    // A record with a null or empty key is logged and dropped, and returning here
                    // also skips the completion callback.
                    if (TextUtils.isEmpty(key)) {
                        ErrorLogger.log(logTag(),
                                decodeShifted(12 - (ViewConfiguration.getKeyRepeatDelay() >> 16), false,
                                        Color.red(0) + 193, "", View.resolveSize(0, 0) + 10).intern(),
                                decodeShifted(Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 46,
                                        false, KeyEvent.normalizeMetaState(0) + 183, "",
                                        5 - KeyEvent.getDeadChar(0, 0)).intern(), true);
                        return;
                    }
                    String json;
                    try {
                        json = record.toJson().toString();
                    } catch (JSONException unused) {
                        return;
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    ErrorLogger.logWithData(logTag(),
                            decodeShifted((ViewConfiguration.getTouchSlop() >> 8) + 12, false,
                                    Gravity.getAbsoluteGravity(0, 0) + 193, "", 10 - Color.red(0)).intern(),
                            decodeShifted(15 - View.MeasureSpec.getMode(0), true,
                                    TextUtils.lastIndexOf("", '0', 0) + 188, "",
                                    scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1).intern(),
                            json, true);
                    storage.store(key, json);
                }
                // Reached both after a successful write and when the cache is full, so a caller
                // cannot tell from the callback whether the record was kept.
                if (callback != null) {
                    CallbackSender.send(callback);
                }
            }
        }.guarded());
    }

    public final void readRecords(final int limit, RecordsCallback callback) {
        AsyncStorage.getHandler().post(new ReadRecordsTask(this, limit, callback).guarded());
    }

    public final void countRecords(final CountCallback countCallback) {
        AsyncStorage.getHandler().post(new CountTask(this, countCallback).guarded());
    }

    /**
     * Removes by the same prefixed key addRecord wrote, so it finds only records whose getKey
     * value is unchanged.
     */
    public final void removeRecord(final CacheRecord record) {
        AsyncStorage.getHandler().post(new ReportTask() {
            @Override
            public final void run() {
                storage.removeEntry(recordKey(record));
            }
        }.guarded());
    }

    /**
     * Plain concatenation: prefix ev_ and key 42 give ev_42; the same helper builds record keys
     * and the count and read prefixes.
     */
    final String prefixKey(String entryKey) {
        return prefix + entryKey;
    }

    private String recordKey(CacheRecord record) {
        return prefixKey(record.getKey());
    }

    /**
     * The tag puts the cache name between two decoded pieces, so logs from different caches can be
     * told apart.
     */
    final String logTag() {
        return decodeXor((char) ((android.os.Process.myPid() >> 22) + 38698),
                -1 - ExpandableListView.getPackedPositionChild(0L),
                (ViewConfiguration.getLongPressTimeout() >> 16) + 14).intern()
                + cacheName
                + decodeXor((char) (TextUtils.indexOf("", '0', 0, 0) + 13969),
                14 - ExpandableListView.getPackedPositionType(0L),
                -TextUtils.lastIndexOf("", '0', 0, 0)).intern();
    }

    // Decodes an obfuscated string constant from the cipher table.
    private static String decodeXor(char key, int start, int length) {
        synchronized (IndexedXorCipher.lock) {
            char[] result = new char[length];
            IndexedXorCipher.index = 0;
            while (IndexedXorCipher.index < length) {
                int i = IndexedXorCipher.index;
                // Each output char is the table char at start + i XORed with i times CIPHER_KEY
                // and with key, keeping the low 16 bits; the shared index is why the lock is held.
                result[i] = (char) (int) (cipherTable[start + i] ^ i * CIPHER_KEY ^ key);
                IndexedXorCipher.index = i + 1;
            }
            return new String(result);
        }
    }

    // Decodes an obfuscated string constant: shifts each char, then optionally rotates and reverses.
    private static String decodeShifted(int length, boolean reverse, int offset, String source, int rotation) {
        char[] chars = source != null ? source.toCharArray() : null;
        synchronized (RotatingCipher.lock) {
            char[] result = new char[length];
            RotatingCipher.index = 0;
            while (RotatingCipher.index < length) {
                RotatingCipher.current = chars[RotatingCipher.index];
                // Every source char is moved by offset minus SHIFT_OFFSET, so offset 95 turns 'a'
                // into 'b' and offset 94 leaves it unchanged.
                result[RotatingCipher.index] = (char) (RotatingCipher.current + offset);
                result[RotatingCipher.index] -= SHIFT_OFFSET;
                RotatingCipher.index++;
            }
            // A positive rotation turns the array left: with length 5 and rotation 2, abcde
            // becomes cdeab, as the tail of copy lands first and its first two chars move to the
            // end.
            if (rotation > 0) {
                RotatingCipher.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - RotatingCipher.rotation, RotatingCipher.rotation);
                System.arraycopy(copy, RotatingCipher.rotation, result, 0, length - RotatingCipher.rotation);
            }
            // Reversal happens after rotation, so abcde rotated by 2 and then reversed gives
            // baedc.
            if (reverse) {
                char[] reversed = new char[length];
                RotatingCipher.index = 0;
                while (RotatingCipher.index < length) {
                    reversed[RotatingCipher.index] = result[length - RotatingCipher.index - 1];
                    RotatingCipher.index++;
                }
                result = reversed;
            }
            return new String(result);
        }
    }
}
