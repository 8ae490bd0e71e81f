package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.List;

/**
 * A size listener: on each layout of the view, calls the script's function with the view, its width and
 * height (or, for a full invoke, all the layout values), then the bound extras.
 */
final class WebViewBridge$5 implements View.OnLayoutChangeListener {
    private final List<Object> extraArgs;
    private final boolean isFullGetInvoke;
    private final JsArgs handler;
    private final BridgeScope scope;
    private final Context context;

    WebViewBridge$5(WebViewBridge bridge, List<Object> extraArgs, boolean isFullGetInvoke, JsArgs handler,
                    BridgeScope scope, Context context) {
        this.extraArgs = extraArgs;
        this.isFullGetInvoke = isFullGetInvoke;
        this.handler = handler;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object[] values = isFullGetInvoke
                ? new Object[]{view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}
                : new Object[]{view, right - left, bottom - top};
        handler.invoke(scope, context, WebViewBridge.appendCallbackArgs(extraArgs, values));
    }
}
