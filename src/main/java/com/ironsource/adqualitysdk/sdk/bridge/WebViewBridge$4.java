package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.ValueCallback;

import java.util.List;

/**
 * A value callback for native code: hands the value, then the bound extras, to the script's function,
 * then calls the cleanup function (if any) with the same arguments.
 */
final class WebViewBridge$4 implements ValueCallback<Object> {
    private final JsArgs onValue;
    private final JsArgs onCleanup;
    private final List<Object> extraArgs;
    private final boolean isFullGetInvoke;
    private final BridgeScope scope;
    private final Context context;

    WebViewBridge$4(WebViewBridge bridge, JsArgs onValue, JsArgs onCleanup, List<Object> extraArgs,
                    boolean isFullGetInvoke, BridgeScope scope, Context context) {
        this.onValue = onValue;
        this.onCleanup = onCleanup;
        this.extraArgs = extraArgs;
        this.isFullGetInvoke = isFullGetInvoke;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public void onReceiveValue(Object value) {
        Object[] values = isFullGetInvoke ? new Object[]{this, value} : new Object[]{value};
        List<Object> args = WebViewBridge.appendCallbackArgs(extraArgs, values);
        onValue.invoke(scope, context, args);
        if (onCleanup != null) {
            onCleanup.invoke(scope, context, args);
        }
    }
}
