package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class ArrayCipher {
    static final Object lock = new Object();
    static int index;
    static int temp;

    // The same key-stream prefix as KeyStreamCipher.expand.
    static char[] prepare(long key, char[] input, int seed) {
        return KeyStreamCipher.expand(key, input, seed);
    }
}
