package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class KeyedXorCipher {
    static final Object lock = new Object();
    static int key;
    static int index;
}
