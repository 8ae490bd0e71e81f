package com.ironsource.adqualitysdk.sdk.bridge;

final class ErrorLogger2 {
    private ErrorLogger2() {
    }

    static void report(String tag, String message, Throwable error) {
        Logger.error(tag, message, error);
    }

    static void reportMessage(String tag, String message) {
        ErrorLogger.log(tag, message);
    }
}
