package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class ArrayItemReaderImpl implements JsonUtils.ArrayItemReader
{
    @Override
    public final Object readItem(final JSONArray json, final int index) {
        return ValueFactory.create(json.optString(index));
    }
}
