package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A statement of a script.
 */
public abstract class Node {
    public abstract Result evaluate(Context context, ScriptContext context2);

    public Result execute(Context context, ScriptContext context2) {
        return evaluate(context, context2);
    }

    public int countSegments(Context context) {
        return 1;
    }
}
