package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Gives the value of parsed items: the text of the last one, or null when there is none.
 */
final class ItemListBuilder {
    Object build(List<ParsedItem> items) {
        return items.isEmpty() ? null : items.get(items.size() - 1).text;
    }
}
