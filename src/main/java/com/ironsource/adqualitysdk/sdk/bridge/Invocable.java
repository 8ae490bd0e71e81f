package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * An object whose methods scripts call by name.
 */
public interface Invocable {
    Object invoke(Invocation invocation, String method, List<Object> args, Callback callback, Bridge bridge);
}
