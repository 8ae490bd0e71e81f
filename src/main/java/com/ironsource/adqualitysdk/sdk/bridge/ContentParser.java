package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Collections;
import java.util.List;

/**
 * Turns a script value into items: the whole value is one item.
 */
final class ContentParser {
    private ContentParser() {
    }

    static List<ParsedItem> parse(String source, String text, String original) {
        return Collections.singletonList(new ParsedItem(text));
    }
}
