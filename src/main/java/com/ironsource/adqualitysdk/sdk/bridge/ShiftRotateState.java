package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class ShiftRotateState {
    static final Object lock = new Object();
    static int index;
    static char current;
    static int rotation;
}
