package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A call made from script; its tag names it in the log.
 */
public interface Invocation {
    String getTag();
}
