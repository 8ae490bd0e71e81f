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
        synchronized (CodecTableA.lock) {
            char[] table = cipherTable;
            char width = tableWidth;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                for (CodecTableA.index = 0; CodecTableA.index < length; CodecTableA.index += 2) {
                    CodecTableA.charA = chars[CodecTableA.index];
                    CodecTableA.charB = chars[CodecTableA.index + 1];
                    if (CodecTableA.charA == CodecTableA.charB) {
                        decoded[CodecTableA.index] = (char) (CodecTableA.charA - shift);
                        decoded[CodecTableA.index + 1] = (char) (CodecTableA.charB - shift);
                    } else {
                        CodecTableA.rowA = CodecTableA.charA / width;
                        CodecTableA.colA = CodecTableA.charA % width;
                        CodecTableA.rowB = CodecTableA.charB / width;
                        CodecTableA.colB = CodecTableA.charB % width;
                        int first;
                        int second;
                        if (CodecTableA.colA == CodecTableA.colB) {
                            CodecTableA.rowA = ((CodecTableA.rowA + width) - 1) % width;
                            CodecTableA.rowB = ((CodecTableA.rowB + width) - 1) % width;
                            first = (CodecTableA.rowA * width) + CodecTableA.colA;
                            second = (CodecTableA.rowB * width) + CodecTableA.colB;
                        } else if (CodecTableA.rowA == CodecTableA.rowB) {
                            CodecTableA.colA = ((CodecTableA.colA + width) - 1) % width;
                            CodecTableA.colB = ((CodecTableA.colB + width) - 1) % width;
                            first = (CodecTableA.rowA * width) + CodecTableA.colA;
                            second = (CodecTableA.rowB * width) + CodecTableA.colB;
                        } else {
                            first = (CodecTableA.rowA * width) + CodecTableA.colB;
                            second = (CodecTableA.rowB * width) + CodecTableA.colA;
                        }
                        decoded[CodecTableA.index] = table[first];
                        decoded[CodecTableA.index + 1] = table[second];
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
