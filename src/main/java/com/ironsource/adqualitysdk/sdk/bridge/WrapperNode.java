/*
 * Wraps one Expression so it can stand where a Node is expected: evaluate delegates to it, or
 * yields an empty Result when it is null. equals and hashCode also defer to the inner expression
 * null-safely, toString returns a decoded suffix, on its own or after the inner text, and getInner
 * hands the expression to package code. decode runs a 16-round Feistel network over pairs of ints.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Wrapper for Expressions.
 */
public class WrapperNode extends Node {
    /**
     * Round keys for decode, which works on a clone so permuteKeys never changes this array; at
     * least 18 entries are needed, since rounds read keys 0 to 15 and the end reads keys 16 and
     * 17.
     */
    private static int[] cipherKeys = {};
    private final Expression inner;
    // Call counters; some parities deliberately throw.
    private static int branchSeed = 1;
    private static int branchCounter = 0;

    /**
     * Create wrapper for {@link Expression}
     *
     * @param inner {@link Expression}
     */
    public WrapperNode(final Expression inner) {
        this.inner = inner;
    }

    // Decodes an obfuscated string literal with a 16-round block cipher.
    private static String decode(int[] encoded, int length) {
        // Locked because CipherState keeps its index and half-words in shared static fields.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Two chars come out per input int, so encoded must have even length, with each int
            // pair yielding four chars.
            char[] result = new char[encoded.length << 1];
            int[] keys = cipherKeys.clone();
            for (CipherState.index = 0; CipherState.index < encoded.length; CipherState.index += 2) {
                int position = CipherState.index;
                int word = encoded[position];
                block[0] = (char) (word >> 16);
                block[1] = (char) word;
                block[2] = (char) (encoded[position + 1] >> 16);
                block[3] = (char) encoded[position + 1];
                CipherState.leftWord = (block[0] << 16) + block[1];
                CipherState.rightWord = (block[2] << 16) + block[3];
                CipherState.permuteKeys(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with its round key, passes it through
                    // roundFunction, XORs that into the right half, then swaps the halves.
                    CipherState.rightWord = CipherState.roundFunction(CipherState.leftWord ^= keys[round]) ^ CipherState.rightWord;
                    int swap = CipherState.leftWord;
                    CipherState.leftWord = CipherState.rightWord;
                    CipherState.rightWord = swap;
                }
                // The last swap is undone and the halves are whitened with keys 16 and 17 before
                // being split back into chars.
                int swap = CipherState.leftWord;
                CipherState.leftWord = CipherState.rightWord;
                CipherState.rightWord = swap;
                CipherState.rightWord = swap ^ keys[16];
                CipherState.leftWord ^= keys[17];
                int left = CipherState.leftWord;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = CipherState.rightWord;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                CipherState.permuteKeys(keys);
                // Input ints i and i+1 fill output chars 2i to 2i+3.
                int offset = CipherState.index << 1;
                result[offset] = block[0];
                result[offset + 1] = block[1];
                result[offset + 2] = block[2];
                result[offset + 3] = block[3];
            }
            // Only the first length chars are kept, so length must not exceed twice
            // encoded.length.
            return new String(result, 0, length);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            branchSeed = (branchCounter + 11) % 128;
            return true;
        }
        if (o == null) {
            return false;
        }
        branchCounter = (branchSeed + 101) % 128;
        if (getClass() != o.getClass()) {
            return false;
        }
        WrapperNode that = (WrapperNode) o;
        // Equality follows the inner expressions: two null inners match, and a null against a
        // non-null does not.
        if (inner != null) {
            boolean ret = inner.equals(that.inner);
            int next = branchCounter + 107;
            branchSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return ret;
        } else {
            if (that.inner != null) {
                return false;
            } else {
                branchSeed = (branchCounter + 59) % 128;
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int next = branchSeed + 77;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The hash is the inner expression's hash or 0, so equal wrappers hash alike.
        if (inner != null) {
            int ret = inner.hashCode();
            branchSeed = (branchCounter + 79) % 128;
            return ret;
        }
        return 0;
    }

    @Override
    public String toString() {
        int next = branchSeed + 39;
        branchCounter = next % 128;
        String text;
        if (next % 2 != 0) {
            Expression expression = inner;
            int trap = 44 / 0;
            if (expression == null) {
                text = decode(
                        new int[]{1795998971, -1134860343},
                        1 - (ViewConfiguration.getJumpTapTimeout() >> 16)
                ).intern();
                branchCounter = (branchSeed + 65) % 128;
                return text;
            }
        } else if (inner == null) {
            // With no inner expression only the decoded text is returned; its length argument
            // comes from the jump tap timeout shifted right by 16.
            text = decode(
                    new int[]{1795998971, -1134860343},
                    1 - (ViewConfiguration.getJumpTapTimeout() >> 16)
            ).intern();
            branchCounter = (branchSeed + 65) % 128;
            return text;
        }
        // With an inner expression, its text is followed by the decoded text.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(inner);
        stringBuilder.append(decode(
                new int[]{1795998971, -1134860343},
                1 - ExpandableListView.getPackedPositionType(0L)
        ).intern());
        return stringBuilder.toString();
    }

    @Override
    public Result evaluate(final Context ctx, final ScriptContext scriptContext) {
        branchCounter = (branchSeed + 23) % 128;
        // A null inner expression evaluates to an empty Result.
        if (inner != null) return inner.evaluate(ctx, scriptContext);
        Result result = new Result(null);
        int next = branchSeed + 107;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 89 / 0;
        }
        return result;
    }

    /**
     * Inner expression of wrapped node.
     *
     * @return wrapped node
     */
    final Expression getInner() {
        int seed = branchSeed = (branchCounter + 107) % 128;
        final Expression expression = inner;
        branchCounter = (seed + 71) % 128;
        return expression;
    }
}
