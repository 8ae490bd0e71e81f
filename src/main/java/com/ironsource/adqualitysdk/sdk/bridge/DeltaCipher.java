package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class DeltaCipher {
    static final Object lock = new Object();
    static int position;
    static int mask;
    static char current;
    static char previous;
    static int step;
}
