package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The global scope that a script function runs in.
 */
public interface BridgeScope {
}
