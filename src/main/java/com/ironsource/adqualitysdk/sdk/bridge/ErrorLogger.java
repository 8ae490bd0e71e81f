/*
 * Writes error-level lines to the Android log, joining the message parts with single spaces. The
 * report flags are accepted but not used, so every overload ends in one Log.e call or in
 * Logger.error.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

final class ErrorLogger {
    private ErrorLogger() {
    }

    static void log(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Example: message "load" and detail "x" log "load x"; a null detail logs "load null".
     */
    static void log(String tag, String message, String detail, boolean report) {
        log(tag, message + ' ' + detail);
    }

    static void logWithData(String tag, String message, String detail, String data, boolean report) {
        log(tag, message + ' ' + detail + ' ' + data);
    }

    static void logMessage(String tag, String message, String detail, String data) {
        log(tag, message + ' ' + detail + ' ' + data);
    }

    static void reportError(String tag, String message, Throwable error, boolean report) {
        Logger.error(tag, message, error);
    }
}
