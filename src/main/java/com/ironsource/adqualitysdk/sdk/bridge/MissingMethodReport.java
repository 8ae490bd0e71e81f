package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Logs a call to a method that the invoked object does not have.
 */
final class MissingMethodReport {
    private final String message;
    private final String method;

    // The invocation and bridge name the call's origin; the log line needs only the tag given to report.
    MissingMethodReport(Invocation invocation, Bridge bridge, String message, String method) {
        this.message = message;
        this.method = method;
    }

    void report(String tag) {
        ErrorLogger.log(tag, message, method, true);
    }
}
