package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A variable scope of a running script. A child scope shares its parent's name and trace: the
 * bodies entered after a failure and the nodes exited through their handlers.
 */
public class Context {
    private final Context parent;
    final Map<String, Object> variables;
    private final String name;
    private final List<Object> trace;

    public Context(Context parent) {
        this(new HashMap<String, Object>(), parent);
    }

    public Context(Map<String, Object> variables, Context parent) {
        this(variables, parent, parent != null ? parent.name : null);
    }

    Context(Map<String, Object> variables, Context parent, String name) {
        this.variables = variables;
        this.parent = parent;
        this.name = name;
        this.trace = parent != null ? parent.trace : new ArrayList<Object>();
    }

    public String getName() {
        return name;
    }

    public boolean contains(Object node) {
        return trace.contains(node);
    }

    public void enter(Body body) {
        trace.add(body);
    }

    public void exit(Object node) {
        trace.add(node);
    }
}
