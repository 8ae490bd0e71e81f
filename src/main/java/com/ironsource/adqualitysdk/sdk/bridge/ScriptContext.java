package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;

/**
 * The calling context of a script function: a root scope named by the script's tag.
 */
public class ScriptContext extends Context {
    public ScriptContext(String tag) {
        super(new HashMap<String, Object>(), null, tag);
    }

    public String getTag() {
        return getName();
    }
}
