package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Writes the library's messages to the Android log. The boolean of log/logError marks a message
 * that is also meant to be reported; here both go to the log alike.
 */
final class Logger {
    private Logger() {
    }

    static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    static void log(String tag, String message, Throwable error, boolean report) {
        error(tag, message, error);
    }

    static void logError(String tag, String message, Throwable error, boolean report) {
        error(tag, message, error);
    }
}
