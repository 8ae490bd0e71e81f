package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Receives the outcome of a bridged call.
 */
public interface Callback {
}
