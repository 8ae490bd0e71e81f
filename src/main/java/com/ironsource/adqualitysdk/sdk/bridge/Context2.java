package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;

/**
 * The calling context of a script function: a root scope named by the script's tag.
 */
public class Context2 extends Context {
    public Context2(String tag) {
        super(new HashMap<String, Object>(), null, tag);
    }

    public String getTag() {
        return getName();
    }
}
