package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An operand of a statement.
 */
public interface Expression {
    Result evaluate(Context context, ScriptContext scriptContext);
}
