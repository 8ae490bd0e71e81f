package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Makes the value a scope loads from one array item's text: the text itself.
 */
final class ValueFactory {
    private ValueFactory() {
    }

    static Object create(String text) {
        return text;
    }
}
