package com.ironsource.adqualitysdk.sdk.bridge;

final class JsonKeys {
    // The key that copyStripped and mergeInto remove from the top level.
    static String STRIPPED_KEY = "stripped";

    private JsonKeys() {
    }
}
