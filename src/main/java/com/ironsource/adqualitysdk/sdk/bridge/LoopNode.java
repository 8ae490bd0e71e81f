/*
 * Runs a for-style loop built from an init expression, a condition expression, an increment
 * expression and a body node. evaluate runs init once, then tests condition before each pass,
 * executes the body, and runs increment only when the body result is neither done nor successful.
 * equals and hashCode combine all four operands null-safely, and toString joins them with decoded
 * separator strings. The static counters are shared by all instances and are reassigned by equals,
 * hashCode, toString and evaluate.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Node represents executable Loop Statement.
 */
public final class LoopNode extends Node {
    /**
     * init and increment may be null and then do nothing, through evaluateOperand; evaluate calls
     * condition and body directly, so both must be non-null for the loop to run.
     */
    private final Expression init;
    private final Expression condition;
    private final Expression increment;
    private final Node body;
    // Call counters; some parities deliberately throw.
    private static int branchSeed = 1;
    private static int branchCounter;
    /**
     * Mixed into every output character by decode, multiplied by that character's distance from
     * the fourth position.
     */
    private static long cipherKey = -2329180389798875799L;

    /**
     * Instantiate and retain operands for loop block.
     *
     * @param init      initialization operand computed for first invocation of
     *                  execution block
     * @param condition test condition
     * @param increment increment operand.
     * @param body      executable block
     */
    public LoopNode(final Expression init, final Expression condition, final Expression increment, final Node body) {
        this.init = init;
        this.condition = condition;
        this.increment = increment;
        this.body = body;
    }

    // Decodes an obfuscated string literal with the long key.
    private static String decode(String encoded, int offset) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // The lock covers the whole decode because ArrayCipher.index and ArrayCipher.temp are
        // shared static fields that concurrent calls would otherwise overwrite.
        synchronized (ArrayCipher.lock) {
            char[] result = ArrayCipher.prepare(cipherKey, chars, offset);
            // The first four prepared characters serve only as a repeating key and are left out of
            // the result; at index 6, for example, the character is XORed with result[2] and with
            // 2 times cipherKey, cut to 16 bits.
            for (ArrayCipher.index = 4; ArrayCipher.index < result.length; ArrayCipher.index++) {
                ArrayCipher.temp = ArrayCipher.index - 4;
                result[ArrayCipher.index] = (char) (((int) ((result[ArrayCipher.index] ^ result[ArrayCipher.index % 4]) ^ (ArrayCipher.temp * cipherKey))));
            }
            return new String(result, 4, result.length - 4);
        }
    }

    /**
     * Evaluate Operand, for initialization and increment operands.
     *
     * @param operand  node to execute
     * @param context  currently used context
     * @param scriptContext the script's context
     * @return Result of operand execution
     */
    private static Result evaluateOperand(final Expression operand, final Context context, final ScriptContext scriptContext) {
        // A null operand yields an empty Result, which lets a loop leave out its init or increment
        // part.
        if (operand != null) {
            int next = branchSeed + 29;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                Result result = operand.evaluate(context, scriptContext);
                int trap = 33 / 0;
                return result;
            }
            return operand.evaluate(context, scriptContext);
        }
        Result result = new Result(null);
        branchSeed = (branchCounter + 97) % 128;
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        int seed = branchSeed;
        int next = seed + 125;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (this == o) {
            seed += 63;
            branchCounter = seed % 128;
            if (seed % 2 != 0) {
                throw null;
            }
            return true;
        }
        if (o != null) {
            if (getClass() == o.getClass()) {
                LoopNode loopNode = (LoopNode) o;
                if (init != null ? !init.equals(loopNode.init) : loopNode.init != null) {
                    return false;
                }
                if (condition != null ? !condition.equals(loopNode.condition) : loopNode.condition != null) {
                    return false;
                }
                if (increment != null ? !increment.equals(loopNode.increment) : loopNode.increment != null) {
                    return false;
                }
                if (body != null) {
                    boolean equal = body.equals(loopNode.body);
                    next = branchSeed + 31;
                    branchCounter = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return equal;
                }
                if (loopNode.body == null) {
                    next = branchCounter + 35;
                    branchSeed = next % 128;
                    return next % 2 != 0;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int next = branchSeed + 57;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        int bodyHash = 0;
        int initHash;
        if (init != null) {
            initHash = init.hashCode();
            branchCounter = (branchSeed + 5) % 128;
        } else {
            initHash = 0;
        }
        // Operands are folded with the usual 31 multiplier, with null counting as 0 and int
        // overflow wrapping; hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int hashCode = initHash * 31;
        int conditionHash;
        if (condition != null) {
            conditionHash = condition.hashCode();
            branchCounter = (branchSeed + 71) % 128;
        } else {
            conditionHash = 0;
        }
        hashCode = (hashCode + conditionHash) * 31;
        hashCode = (hashCode + (increment != null ? increment.hashCode() : 0)) * 31;
        if (body != null) {
            branchCounter = (branchSeed + 61) % 128;
            bodyHash = body.hashCode();
        }
        return hashCode + bodyHash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        // The decode offset is 1 minus the sign of the platform's minimum track volume, so this
        // separator depends on that value.
        stringBuilder.append(decode("",
                1 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern());
        // init is left out of the text when null, while condition below is appended even when null
        // and then prints as null.
        if (init != null) {
            int next = branchSeed + 37;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                stringBuilder.append(init);
                throw null;
            }
            stringBuilder.append(init);
        }
        stringBuilder.append(decode("",
                1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        stringBuilder.append(condition);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        stringBuilder.append(decode("",
                (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)) + 1).intern());
        if (increment != null) {
            int next = branchCounter + 23;
            branchSeed = next % 128;
            if (next % 2 == 0) {
                stringBuilder.append(increment);
                throw null;
            }
            stringBuilder.append(increment);
        }
        return stringBuilder.append(decode("", 1 - KeyEvent.normalizeMetaState(0)).intern())
                .append(body).toString();
    }

    /**
     * Executes operand, for initialization and increment operands in order
     * operands, condition, body, increment, condition, body, increment, condition ...
     */
    @Override
    public final Result evaluate(final Context context, final ScriptContext scriptContext) {
        branchCounter = (branchSeed + 49) % 128;
        // init runs once, before the first condition test, and its Result is discarded.
        evaluateOperand(init, context, scriptContext);
        branchSeed = (branchCounter + 3) % 128;
        // The condition is evaluated again before every pass and only its truthiness is used; a
        // condition that is false on entry skips the body entirely.
        while (condition.evaluate(context, scriptContext).isTrue()) {
            branchCounter = (branchSeed + 63) % 128;
            // The body runs through execute rather than evaluate, and its Result decides how the
            // loop continues.
            final Result statementResult = body.execute(context, scriptContext);
            // A done result leaves the loop without running increment, and the loop then yields an
            // empty Result.
            if (statementResult.isDone()) {
                break;
            }
            int next = branchCounter + 105;
            branchSeed = next % 128;
            if (next % 2 == 0) {
                statementResult.isSuccess();
                throw null;
            }
            // A successful body result goes back to the caller unchanged, ending the loop before
            // increment runs.
            if (statementResult.isSuccess()) {
                branchSeed = (branchCounter + 5) % 128;
                return statementResult;
            }
            // increment runs only after a body result that was neither done nor successful, and
            // control then returns to the condition test.
            evaluateOperand(increment, context, scriptContext);
        }
        return new Result(null);
    }
}
