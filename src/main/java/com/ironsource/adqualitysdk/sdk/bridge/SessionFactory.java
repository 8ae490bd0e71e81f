/*
 * Holds the four parts a session is made from, fixed at construction. Resolver gathers them one
 * setter at a time, and resolve() packs whatever was set into a new SessionFactory.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * What a session is made from: its type, source, target and script arguments.
 */
public final class SessionFactory {
    private final Class type;
    private final Class source;
    private final Class target;
    private final JsArgs args;

    SessionFactory(Class type, Class source, Class target, JsArgs args) {
        this.type = type;
        this.source = source;
        this.target = target;
        this.args = args;
    }

    /**
     * Collects the parts of a session factory.
     */
    static final class Resolver {
        private Class type;
        private Class source;
        private Class target;
        private JsArgs args;

        void addType(Class type) {
            this.type = type;
        }

        void addSource(Class source) {
            this.source = source;
        }

        void addTarget(Class target) {
            this.target = target;
        }

        void addArgs(JsArgs args) {
            this.args = args;
        }

        /**
         * Parts never added stay null in the result; adding a part twice keeps only the last
         * value, and each call returns a new factory.
         */
        SessionFactory resolve() {
            return new SessionFactory(type, source, target, args);
        }
    }
}
