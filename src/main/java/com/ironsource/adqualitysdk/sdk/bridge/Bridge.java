package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The bridge an invocation comes through.
 */
public interface Bridge {
}
