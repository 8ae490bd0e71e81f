/*
 * Holds the JSON key names used in report objects, so every writer and reader of a report uses the
 * same strings.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReportKeys {
    static final String ATTACHED_TO_WINDOW = "attachedToWindow";
    static final String COMMAND = "command";
    static final String ERROR = "error";
    static final String ERROR_MESSAGE = "errorMessage";
    static final String ERROR_TYPE = "errorType";
    static final String WEB_ERROR = "webError";

    private ReportKeys() {
    }
}
