package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves the calls on a script proxy: a script function gets the call's arguments (for a full invoke,
 * preceded by the proxy's function name and the method name) and its result is returned; any other
 * handler object gets the same method called on it.
 */
final class WebViewBridge$8 implements InvocationHandler {
    private final String functionName;
    private final boolean isFullGetInvoke;
    private final Context context;

    WebViewBridge$8(WebViewBridge bridge, String functionName, boolean isFullGetInvoke, Context context) {
        this.functionName = functionName;
        this.isFullGetInvoke = isFullGetInvoke;
        this.context = context;
    }

    @Override
    public Object invoke(Object handler, Method method, Object[] args) throws Throwable {
        if (handler instanceof JsArgs) {
            List<Object> callArgs = new ArrayList<>();
            if (isFullGetInvoke) {
                callArgs.add(functionName);
                callArgs.add(method.getName());
            }
            if (args != null) {
                callArgs.addAll(Arrays.asList(args));
            }
            return ((JsArgs) handler).invoke(null, context, callArgs).getValue();
        }
        return method.invoke(handler, args);
    }
}
