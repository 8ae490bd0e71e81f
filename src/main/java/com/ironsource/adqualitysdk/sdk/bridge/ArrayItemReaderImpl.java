/*
 * Reads each JSON array item as a string and hands it to ValueFactory.create.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class ArrayItemReaderImpl implements JsonUtils.ArrayItemReader<Object>
{
    @Override
    public final Object readItem(final JSONArray source, final int index) {
        return ValueFactory.create(source.optString(index));
    }
}
