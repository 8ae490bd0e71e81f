package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A request a session builds for.
 */
public interface Request {
}
