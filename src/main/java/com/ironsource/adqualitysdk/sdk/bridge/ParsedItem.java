package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * One piece of parsed script text.
 */
final class ParsedItem {
    final String text;

    ParsedItem(String text) {
        this.text = text;
    }
}
