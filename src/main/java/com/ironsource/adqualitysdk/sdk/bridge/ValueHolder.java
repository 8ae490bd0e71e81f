/*
 * Gives one value, such as the value a statement produces.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public interface ValueHolder {
    Object getValue();
}
