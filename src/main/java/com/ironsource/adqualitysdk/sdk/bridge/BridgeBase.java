package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.Map;

/**
 * The base of a bridge to an ad network SDK: its version, its classes by name and its calls by name.
 */
public abstract class BridgeBase implements Invocable {
    private final String name;

    public BridgeBase(String name) {
        this.name = name;
    }

    public abstract String getSdkVersion();

    abstract Class findClass(String name);

    abstract Map<String, MethodHandler> createHandlerMap();

    private Map<String, MethodHandler> handlers;

    // Hands a named call to its handler; a name without one gives null.
    @Override
    public final Object invoke(Invocation invocation, String method, List<Object> args, Callback callback, Bridge bridge) {
        if (handlers == null) {
            handlers = createHandlerMap();
        }
        MethodHandler handler = handlers.get(method);
        return handler != null ? handler.handle(args, callback) : null;
    }

    public interface MethodHandler {
        Object handle(List<Object> args, Callback callback);
    }
}
