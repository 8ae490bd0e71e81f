package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A script request: calls the script function with its arguments when the task runs.
 */
final class RequestTask extends Task {
    private final List<Object> args;
    private final JsArgs function;
    private final ScriptScope scope;
    private final ScriptContext context;

    RequestTask(List<Object> args, JsArgs function, ScriptScope scope, ScriptContext context) {
        this.args = args;
        this.function = function;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public void run() {
        function.invoke(scope, context, args);
    }
}
