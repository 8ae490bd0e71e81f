package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A function value for native code: calls the script's function with the call's arguments (for a full
 * invoke, as one list value), then the bound extras.
 */
final class WebViewBridge$9 implements JsArgs {
    private final boolean isFullGetInvoke;
    private final JsArgs handler;
    private final BridgeScope scope;
    private final Context context;
    private final List<Object> extraArgs;

    WebViewBridge$9(WebViewBridge bridge, boolean isFullGetInvoke, JsArgs handler, BridgeScope scope,
                    Context context, List<Object> extraArgs) {
        this.isFullGetInvoke = isFullGetInvoke;
        this.handler = handler;
        this.scope = scope;
        this.context = context;
        this.extraArgs = extraArgs;
    }

    @Override
    public Result invoke(BridgeScope callerScope, Context callerContext, List<Object> args) {
        Object[] values = isFullGetInvoke ? new Object[]{args} : args.toArray();
        return handler.invoke(scope, context, WebViewBridge.appendCallbackArgs(extraArgs, values));
    }
}
