package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class BlockCipherState {
    static final Object lock = new Object();
    static int index;
    static int left;
    static int right;

    // The key schedule and round function of the callers' Feistel loop, in their plainest form.
    static void transformKey(int[] keys) {
    }

    static int roundFunction(int word) {
        return word;
    }
}
