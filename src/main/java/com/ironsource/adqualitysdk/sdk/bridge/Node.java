/*
 * The base statement type: execute defaults to evaluate, and countSegments counts each node as one
 * segment unless a subclass overrides it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A statement of a script.
 */
public abstract class Node {
    public abstract Result evaluate(Context context, ScriptContext scriptContext);

    public Result execute(Context context, ScriptContext scriptContext) {
        return evaluate(context, scriptContext);
    }

    public int countSegments(Context context) {
        return 1;
    }
}
