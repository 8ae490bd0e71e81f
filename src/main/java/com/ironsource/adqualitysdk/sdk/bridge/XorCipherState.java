package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class XorCipherState {
    static final Object lock = new Object();
    static int index;
    static int step;

    // Four leading key chars, then the input's chars, as the callers read from index 4.
    static char[] prepare(long key, char[] input, int seed) {
        char[] result = new char[input.length + 4];
        System.arraycopy(input, 0, result, 4, input.length);
        return result;
    }
}
