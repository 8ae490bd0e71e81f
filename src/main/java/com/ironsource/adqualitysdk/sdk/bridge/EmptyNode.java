package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;

/**
 * Node whose evaluation does nothing but complete its result.
 */
public final class EmptyNode extends Node {

    // Call counters; some parities deliberately throw.
    private static int branchCounter = 0;
    private static int branchSeed = 1;
    private static char[] cipherTable = {};
    private static char tableWidth = '\u0003';

    // Decodes an obfuscated string literal with the character table.
    private static String decode(int length, String encoded, byte shift) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (DigraphTableState.lock) {
            char[] table = cipherTable;
            char width = tableWidth;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                for (DigraphTableState.index = 0; DigraphTableState.index < length; DigraphTableState.index += 2) {
                    DigraphTableState.charA = chars[DigraphTableState.index];
                    DigraphTableState.charB = chars[DigraphTableState.index + 1];
                    if (DigraphTableState.charA == DigraphTableState.charB) {
                        decoded[DigraphTableState.index] = (char) (DigraphTableState.charA - shift);
                        decoded[DigraphTableState.index + 1] = (char) (DigraphTableState.charB - shift);
                    } else {
                        DigraphTableState.rowA = DigraphTableState.charA / width;
                        DigraphTableState.colA = DigraphTableState.charA % width;
                        DigraphTableState.rowB = DigraphTableState.charB / width;
                        DigraphTableState.colB = DigraphTableState.charB % width;
                        int first;
                        int second;
                        if (DigraphTableState.colA == DigraphTableState.colB) {
                            DigraphTableState.rowA = ((DigraphTableState.rowA + width) - 1) % width;
                            DigraphTableState.rowB = ((DigraphTableState.rowB + width) - 1) % width;
                            first = (DigraphTableState.rowA * width) + DigraphTableState.colA;
                            second = (DigraphTableState.rowB * width) + DigraphTableState.colB;
                        } else if (DigraphTableState.rowA == DigraphTableState.rowB) {
                            DigraphTableState.colA = ((DigraphTableState.colA + width) - 1) % width;
                            DigraphTableState.colB = ((DigraphTableState.colB + width) - 1) % width;
                            first = (DigraphTableState.rowA * width) + DigraphTableState.colA;
                            second = (DigraphTableState.rowB * width) + DigraphTableState.colB;
                        } else {
                            first = (DigraphTableState.rowA * width) + DigraphTableState.colB;
                            second = (DigraphTableState.rowB * width) + DigraphTableState.colA;
                        }
                        decoded[DigraphTableState.index] = table[first];
                        decoded[DigraphTableState.index + 1] = table[second];
                    }
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    @Override
    public final String toString() {
        branchCounter = (branchSeed + 85) % 128;
        String text = decode(AndroidCharacter.getMirror('0') - 39, "",
                (byte) (21 - TextUtils.indexOf("", ""))).intern();
        branchSeed = (branchCounter + 43) % 128;
        return text;
    }

    @Override
    public final Result evaluate(final Context context, final ScriptContext scriptContext) {
        Result result = new Result(null);
        result.complete();
        int next = branchCounter + 59;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 80 / 0;
        }
        return result;
    }

}
