/*
 * Passes an error with its throwable straight to Logger.error.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DebugLogger {
    private DebugLogger() {
    }

    static void error(String tag, String message, Throwable error) {
        Logger.error(tag, message, error);
    }
}
