package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class TableDecodeState {
    static final Object lock = new Object();
    static int length;
    static int index;
}
