package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class ByteDecoder {
    static final Object lock = new Object();
    static char current;
    static char previous;
    static int count;
    static int index;
    static int key;
}
