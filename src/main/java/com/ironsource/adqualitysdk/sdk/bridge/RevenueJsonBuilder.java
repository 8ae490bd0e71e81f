/*
 * Collects revenue fields into an insertion-ordered map and turns them into one JSONObject; fields
 * never set are left out of the JSON.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the JSON of one revenue report from the values that were set.
 */
final class RevenueJsonBuilder {
    private final Map<String, Object> values = new LinkedHashMap<>();

    void setEnabled(boolean enabled) {
        values.put("enabled", enabled);
    }

    void setRevenue(double revenue) {
        // Setting a field again replaces its earlier value under the same key.
        values.put("revenue", revenue);
    }

    void setNetwork(String network) {
        values.put("network", network);
    }

    void setPlacement(String placement) {
        values.put("placement", placement);
    }

    JSONObject build() {
        return new JSONObject(values);
    }
}
