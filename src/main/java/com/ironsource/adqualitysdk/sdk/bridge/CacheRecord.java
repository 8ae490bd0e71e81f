package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON record kept in a RecordCache under its key.
 */
public final class CacheRecord {
    private final JSONObject data;
    private final String key;

    // The key comes from the record's content.
    public CacheRecord(JSONObject data) {
        this(data, Integer.toHexString(data.toString().hashCode()));
    }

    public CacheRecord(JSONObject data, String key) {
        this.data = data;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("data", data).put("key", key);
    }
}
