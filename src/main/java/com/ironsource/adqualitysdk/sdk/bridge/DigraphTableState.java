package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders, which lock on it.
final class DigraphTableState {
    static final Object lock = new Object();
    static int index;
    static char charA;
    static char charB;
    static int rowA;
    static int colA;
    static int rowB;
    static int colB;
}
