package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A script function value that native code calls back.
 */
public interface JsArgs {
    Result invoke(BridgeScope scope, Context context, List<Object> args);
}
