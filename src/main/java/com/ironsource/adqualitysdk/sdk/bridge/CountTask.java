/*
 * Counts the stored entries of one RecordCache on the storage worker thread and hands the count to
 * CallbackSender, which invokes the cache's CountCallback. The count covers keys under the cache's
 * prefix followed by a segment built by the local decode helper from a starting char and
 * successive deltas read from static tables.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

final class CountTask extends ReportTask {
    private static short[] shortTable;
    /**
     * charBase, tableOffset, lengthBias and the two tables are read only by decode; byteTable is
     * used whenever it is non-null, so shortTable is never read while byteTable is set.
     */
    private static int charBase = -267272543;
    private static int tableOffset = 1543274730;
    private static int lengthBias = 42;
    private static byte[] byteTable = {-41};
    private RecordCache cache;
    final RecordCache.CountCallback callback;

    CountTask(RecordCache cache, RecordCache.CountCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    // Decodes an obfuscated string constant built from successive deltas.
    private static String decode(short delta, int base, int length, int start, byte mask) {
        String result;
        synchronized (DeltaCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            // The output length is length plus lengthBias; only a sum of exactly -1 sets fromTable
            // to 1 and takes the length from the table entry at tableOffset + start instead.
            int count = length + bias;
            int fromTable = count == -1 ? 1 : 0;
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[tableOffset + start] + bias);
                } else {
                    count = (short) (shortTable[tableOffset + start] + bias);
                }
            }
            if (count > 0) {
                // The table is walked backwards from this position, so a count of 3 appends the
                // first char plus two deltas read from position p and then p - 1.
                DeltaCipher.position = start + count - 2 + tableOffset + fromTable;
                DeltaCipher.mask = mask;
                builder.append(DeltaCipher.current = (char) (base + charBase));
                DeltaCipher.previous = DeltaCipher.current;
                DeltaCipher.step = 1;
                while (DeltaCipher.step < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DeltaCipher.position--];
                        // Each char is the previous char plus the table value shifted by delta and
                        // XORed with mask, truncated to 16 bits.
                        DeltaCipher.current = (char) (DeltaCipher.previous + ((byte) (value + delta) ^ DeltaCipher.mask));
                    } else {
                        short value = shortTable[DeltaCipher.position--];
                        DeltaCipher.current = (char) (DeltaCipher.previous + ((short) (value + delta) ^ DeltaCipher.mask));
                    }
                    builder.append(DeltaCipher.current);
                    DeltaCipher.previous = DeltaCipher.current;
                    DeltaCipher.step++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public final void run() {
        final int count = cache.storage.countEntries(cache.prefixKey(decode(
                (short) (TextUtils.indexOf("", '0') - 14),
                267272585 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                -44 - TextUtils.indexOf("", '0', 0),
                -1543274682 - AndroidCharacter.getMirror('0'),
                (byte) Gravity.getAbsoluteGravity(0, 0)).intern()));
        CallbackSender.send(new ReportTask() {
            @Override
            public final void run() {
                callback.onCount(count);
            }
        });
    }
}
