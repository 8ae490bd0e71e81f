package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A block: runs its statements in order until one completes the block or leaves it with a value.
 */
public class Body extends Node {
    private final List<Node> statements;

    public Body(List<Node> statements) {
        this.statements = statements;
    }

    @Override
    public Result evaluate(Context context, ScriptContext scriptContext) {
        for (Node statement : statements) {
            Result result = statement.execute(context, scriptContext);
            if (result.isDone() || result.isSuccess()) {
                return result;
            }
        }
        return new Result(null);
    }
}
