package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Makes script objects that implement Java interfaces.
 */
final class ProxyFactory {
    private ProxyFactory() {
    }

    // The proxy answers Object's equals, hashCode and toString itself, by identity; each other call goes to
    // invocationHandler, with the handler object in the proxy's place.
    static Object createProxy(Class<?> iface, Object handler, InvocationHandler invocationHandler) {
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() != Object.class) {
                return invocationHandler.invoke(handler, method, args);
            }
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return iface.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        });
    }

    static boolean isProxy(Object object) {
        return object != null && Proxy.isProxyClass(object.getClass());
    }
}
