/*
 * Runs a guarded body and, when it throws, a handler body that can read the thrown value under a
 * key. evaluate gives the body a fresh Context wrapping the caller's; on any Throwable it calls
 * enter on the outer context, then, if a handler exists, exit, and runs the handler in a Context
 * built from an error map plus the outer context. equals and hashCode cover body, handler and
 * errorKey null-safely.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Execution node represents try {} catch {Key} {} block.
 */
public final class TryCatchNode extends Node {
    /**
     * errorKey is optional; a null body makes evaluate return an empty Result, and a null handler
     * means a caught Throwable is dropped and an empty Result returned.
     */
    private final Body body;
    private final Body handler;
    private final ErrorKey errorKey;
    // Call counters; some parities deliberately throw.
    private static int branchCounter = 0;
    private static int branchSeed = 1;
    /**
     * Source characters for decode; each call copies params[1] characters starting at params[0],
     * so that range must lie inside this array or System.arraycopy throws.
     */
    private static char[] customCode = new char[]{};

    /**
     * Constructor for try..catch body.
     *
     * @param body     body to be guarded.
     * @param handler  body to execute if guarded expression throws {@link Throwable}
     * @param errorKey optional {@link Key}, to store {@link Throwable}
     */
    public TryCatchNode(final Body body, final Body handler, final ErrorKey errorKey) {
        this.body = body;
        this.handler = handler;
        this.errorKey = errorKey;
    }

    @Override
    public final boolean equals(Object o) {
        int counter = branchCounter;
        branchSeed = (counter + 93) % 128;
        if (this == o) {
            counter += 37;
            branchSeed = counter % 128;
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            TryCatchNode that = (TryCatchNode) o;
            if (body != null) {
                branchSeed = (branchCounter + 109) % 128;
                if (!body.equals(that.body)) {
                    return false;
                }
            } else if (that.body != null) {
                return false;
            }
            if (handler != null ? !handler.equals(that.handler) : that.handler != null) {
                return false;
            }
            if (errorKey != null) {
                branchSeed = (branchCounter + 9) % 128;
                return errorKey.equals(that.errorKey);
            }
            if (that.errorKey == null) {
                int next = branchSeed + 83;
                branchCounter = next % 128;
                return next % 2 == 0;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int errorKeyHash = 0;
        int result;
        if (body != null) {
            branchSeed = (branchCounter + 81) % 128;
            result = body.hashCode();
            branchSeed = (branchCounter + 91) % 128;
        } else {
            branchCounter = (branchSeed + 73) % 128;
            result = 0;
        }
        // Fields are folded with a 31 multiplier and null counts as 0; hashes 2, 3 and 5 give
        // (2*31+3)*31+5 = 2020.
        result = 31 * result;
        result = 31 * (result + (handler != null ? handler.hashCode() : 0));
        if (errorKey != null) {
            branchSeed = (branchCounter + 41) % 128;
            errorKeyHash = errorKey.hashCode();
        }
        return result + errorKeyHash;
    }

    @Override
    public final String toString() {
        // The text is a separator, the body, a second separator, the error key, a third separator
        // and the handler; only the third separator is decoded without reversal.
        String s = new StringBuilder().append(decode("", new int[]{}, true).intern()).append(body)
                .append(decode("", new int[]{}, true).intern()).append(errorKey)
                .append(decode("", new int[]{}, false).intern()).append(handler).toString();
        int next = branchSeed + 99;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return s;
    }

    @Override
    public final int countSegments(final Context ctx) {
        if (ctx.contains(this)) {
            int next = (branchSeed = (branchCounter + 59) % 128) + 7;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return 1;
        }
        // When ctx does not hold this node, the body's text is split on a decoded separator, which
        // String.split reads as a regular expression, dropping trailing empty pieces; body must be
        // non-null here.
        int length = body.toString().
                split(decode("", new int[]{}, true).intern()).
                length;
        int next = branchSeed + 51;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return length;
    }

    /**
     * Evaluate body with Try body, handle exception if any.
     *
     * @param ctx current context
     * @param scriptContext the script's context
     * @return result of try block
     */
    @Override
    public final Result evaluate(final Context ctx, final ScriptContext scriptContext) {
        // Try body
        branchSeed = (branchCounter + 121) % 128;
        try {
            if (body != null) {
                // The body runs inside the try, so any Throwable from execute, errors included, is
                // caught below; a normal result is returned as is.
                return body.execute(new Context(ctx), scriptContext);
            }
        } catch (final Throwable t) {
            // enter is called with the body before the handler check, so it happens even when no
            // handler exists.
            ctx.enter(body);
            if (handler != null) {
                ctx.exit(this);
                final Map<String, Object> map = new HashMap<String, Object>();
                // Without an errorKey the handler still runs, with an empty map; with one, the
                // Throwable is stored under the key built from its name.
                if (errorKey != null) {
                    map.put(Key.toKey(errorKey.getName()), t);
                }
                // The handler's Context is built from the error map and the outer context ctx.
                Result result = handler.execute(new Context(map, ctx), scriptContext);
                int next = branchSeed + 83;
                branchCounter = next % 128;
                if (next % 2 != 0) {
                    int trap = 78 / 0;
                }
                return result;
            }
        }
        // Reached when body is null, or when a Throwable was caught and there is no handler.
        return new Result(null);
    }

    // Decodes an obfuscated string literal from a slice of the character table.
    private static String decode(final String encoded, final int[] params, final boolean reverse) {
        try {
            byte[] bits = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
            String result;
            synchronized (ArrayCipherHelper.lock) {
                // params must hold four values: start and length of the slice in customCode, an
                // amount to subtract from each character, and a rotation count.
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(customCode, start, chars, 0, length);
                // Each character is doubled, plus one where its bit is 1, minus the previous
                // output character; chars 5 and 7 with bits 1 and 0 give 11, then 14 - 11 = 3.
                if (bits != null) {
                    char[] unpacked = new char[length];
                    char previous = 0;
                    for (ArrayCipherHelper.index = 0; ArrayCipherHelper.index < length; ArrayCipherHelper.index = ArrayCipherHelper.index + 1) {
                        if (bits[ArrayCipherHelper.index] == 1) {
                            unpacked[ArrayCipherHelper.index] = (char) (((chars[ArrayCipherHelper.index] << 1) + 1) - previous);
                        } else {
                            unpacked[ArrayCipherHelper.index] = (char) ((chars[ArrayCipherHelper.index] << 1) - previous);
                        }
                        previous = unpacked[ArrayCipherHelper.index];
                    }
                    chars = unpacked;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes
                // cdeab; reversal below comes after this step.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (ArrayCipherHelper.index = 0; ArrayCipherHelper.index < length; ArrayCipherHelper.index = ArrayCipherHelper.index + 1) {
                        reversed[ArrayCipherHelper.index] = chars[(length - ArrayCipherHelper.index) - 1];
                    }
                    chars = reversed;
                }
                if (subtract > 0) {
                    for (ArrayCipherHelper.index = 0; ArrayCipherHelper.index < length; ArrayCipherHelper.index = ArrayCipherHelper.index + 1) {
                        chars[ArrayCipherHelper.index] -= params[2];
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable leaves unchanged and
        // callers need no throws clause; the throw at the catch above only lets decode compile
        // without a return.
        throw (T) thrown;
    }
}
