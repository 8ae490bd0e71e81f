package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The global scope of a script: the config's variables, its parent scope and the items it loaded.
 */
public class ScriptScope implements BridgeScope {
    private final Map<String, Object> variables;
    private final ScriptScope parent;
    private final boolean global;
    final List<Object> items = new ArrayList<>();

    public ScriptScope(Map<String, Object> variables, ScriptScope parent, boolean global) {
        this.variables = variables;
        this.parent = parent;
        this.global = global;
    }

    public void put(String key, Object value) {
        variables.put(key, value);
    }

    public ScriptScope load(List<?> loaded) {
        if (loaded != null) {
            items.addAll(loaded);
        }
        return this;
    }
}
