/*
 * Sends an error to the Android log through Logger when a throwable is given, with its stack
 * trace, and through ErrorLogger when none is.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ErrorReporter {
    private ErrorReporter() {
    }

    static void report(String tag, String message, Throwable error) {
        Logger.error(tag, message, error);
    }

    static void report(String tag, String message) {
        ErrorLogger.log(tag, message);
    }
}
