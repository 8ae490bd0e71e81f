package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A variable name of a script.
 */
public class Key {
    private final String name;

    public Key(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // The map key under which a scope holds the variable.
    public static String toKey(String name) {
        return name;
    }
}
