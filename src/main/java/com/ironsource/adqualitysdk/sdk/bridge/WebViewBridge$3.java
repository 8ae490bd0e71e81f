package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;

/**
 * The task a script callback becomes: running it calls the script function with the bound extra arguments.
 */
final class WebViewBridge$3 extends ScriptTask {
    private final ArrayList<Object> extraArgs;
    private final JsArgs handler;
    private final BridgeScope scope;
    private final Context context;

    WebViewBridge$3(ArrayList<Object> extraArgs, JsArgs handler, BridgeScope scope, Context context) {
        this.extraArgs = extraArgs;
        this.handler = handler;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public void run() {
        handler.invoke(scope, context, extraArgs);
    }
}
