package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * The resource section of a config.
 */
public final class ResourceConfig {
    private final JSONObject json;

    public ResourceConfig(JSONObject json) {
        this.json = json;
    }
}
