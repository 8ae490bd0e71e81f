package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The variable that a catch block binds the thrown error to.
 */
public class ErrorKey extends Key {
    public ErrorKey(String name) {
        super(name);
    }
}
