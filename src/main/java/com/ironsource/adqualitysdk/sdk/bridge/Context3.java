package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The global scope of a script: the config's variables, its parent scope and the items it loaded.
 */
public class Context3 implements BridgeScope {
    private final Map<String, Object> variables;
    private final Context3 parent;
    private final boolean global;
    final List<Object> items = new ArrayList<>();

    public Context3(Map<String, Object> variables, Context3 parent, boolean global) {
        this.variables = variables;
        this.parent = parent;
        this.global = global;
    }

    public void put(String key, Object value) {
        variables.put(key, value);
    }

    public Context3 load(List<?> loaded) {
        if (loaded != null) {
            items.addAll(loaded);
        }
        return this;
    }
}
