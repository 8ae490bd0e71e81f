/*
 * Pairs a request with a list of names, an int of flags and the settings object that created it.
 * Scripts fill a BuilderImpl through its setters and then call create. create hands over the
 * settings by reference, not as a copy, so setter calls made later show up in every Builder
 * already made from it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A request joined with the names, flags and settings of the session that built it.
 */
public final class Builder {
    private final BuilderImpl settings;
    private final Request request;
    private final List<String> names;
    private final int flags;

    /**
     * The constructor is private, so create on a BuilderImpl is the only way to get a Builder.
     */
    private Builder(BuilderImpl settings, Request request, List<String> names, int flags) {
        this.settings = settings;
        this.request = request;
        this.names = names;
        this.flags = flags;
    }

    /**
     * The settings scripts give a session; each setter keeps its value.
     */
    static final class BuilderImpl {
        /**
         * The flags start false and the numbers zero until a setter runs; no setter checks its
         * range, so negative timeouts, retries or counts are stored as given.
         */
        private boolean cached;
        private boolean required;
        private boolean ready;
        private boolean active;
        private boolean visible;
        private boolean enabled;
        private int priority;
        private int timeout;
        private int retries;
        private int mode;
        private int level;
        private int limit;
        private int count;
        private JsArgs args;

        /**
         * Neither the request nor the names list is copied, so later changes the caller makes to
         * the list are seen through the Builder.
         */
        Builder create(Request request, List<String> names, int flags) {
            return new Builder(this, request, names, flags);
        }

        void setCached(boolean cached) {
            this.cached = cached;
        }

        void setRequired(boolean required) {
            this.required = required;
        }

        void setReady(boolean ready) {
            this.ready = ready;
        }

        void setActive(boolean active) {
            this.active = active;
        }

        void setVisible(boolean visible) {
            this.visible = visible;
        }

        void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        void setPriority(int priority) {
            this.priority = priority;
        }

        void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        void setRetries(int retries) {
            this.retries = retries;
        }

        void setMode(int mode) {
            this.mode = mode;
        }

        void setLevel(int level) {
            this.level = level;
        }

        void setLimit(int limit) {
            this.limit = limit;
        }

        void setCount(int count) {
            this.count = count;
        }

        void setArgs(JsArgs args) {
            this.args = args;
        }
    }
}
