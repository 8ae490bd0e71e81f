/*
 * Defines a task that, when run, checks the reporter's revenueReported flag through
 * listener.owner. If the flag is set, the task sends one decoded notice through the reporter's
 * sender and clears the flag. Because the flag is cleared, a later run sends nothing until
 * reportRevenue sets it again. The notice text comes from a 16-round decoder over character pairs
 * that uses four fixed char keys.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

final class ResetRevenueTask extends Task {

    /**
     * key0 and key1 undo the first character of each pair, and key2 and key3 undo the second.
     */
    private static char key0 = '\u4024';
    private static char key1 = '\u4f99';
    private static char key2 = '\ufc35';
    private static char key3 = '\ubb64';

    private MediationRevenueListener listener;

    ResetRevenueTask(MediationRevenueListener listener) {
        this.listener = listener;
    }

    // Decodes a TEA-style enciphered string, two characters per block.
    private static String decrypt(String source, int length) {
        char[] chars = source != null ? source.toCharArray() : null;
        synchronized (TeaCipherState.lock) {
            // A null source throws NullPointerException here. The source length must be even
            // because each pass reads chars[index + 1], and the requested length must not exceed
            // it.
            char[] out = new char[chars.length];
            TeaCipherState.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = TeaCipherState.index;
                if (index >= chars.length) {
                    return new String(out, 0, length);
                }
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                // The sum starts at 58224 and drops by 40503 each round, giving 17721 after round
                // one. The second character is undone first, using the first, and the first is
                // then undone using the new second.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    block[1] = decodedSecond;
                    int mix = decodedSecond + sum ^ (decodedSecond << 4) + key0;
                    block[0] = (char) (first - ((decodedSecond >>> 5) + key1 ^ mix));
                    sum -= 40503;
                }
                int outIndex = TeaCipherState.index;
                out[outIndex] = block[0];
                out[outIndex + 1] = block[1];
                TeaCipherState.index = outIndex + 2;
            }
        }
    }

    @Override
    public final void run() throws Exception {
        // The flag is cleared only after sendNotice returns; if that call throws, the flag stays
        // set and the next run tries again.
        if (listener.owner.revenueReported) {
            listener.owner.sender.sendNotice(decrypt("",
                    24 - TextUtils.indexOf("", "", 0)).intern());
            listener.owner.revenueReported = false;
        }
    }
}
