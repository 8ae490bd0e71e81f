package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class KeyStreamCipher {
    static final Object lock = new Object();

    // Four leading key chars, then the input's chars, as the callers read from index 4.
    static char[] expand(long key, char[] input, int seed) {
        char[] result = new char[input.length + 4];
        System.arraycopy(input, 0, result, 4, input.length);
        return result;
    }
}
