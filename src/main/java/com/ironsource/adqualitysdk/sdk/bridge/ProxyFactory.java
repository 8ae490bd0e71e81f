package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Makes script objects that implement Java interfaces.
 */
final class ProxyFactory {
    private ProxyFactory() {
    }

    // Each call on the proxy goes to invocationHandler, with the handler object in the proxy's place.
    static Object createProxy(Class<?> iface, Object handler, InvocationHandler invocationHandler) {
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface},
                (proxy, method, args) -> invocationHandler.invoke(handler, method, args));
    }

    static boolean isProxy(Object object) {
        return object != null && Proxy.isProxyClass(object.getClass());
    }
}
