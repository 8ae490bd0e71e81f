package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * One named script entry of a config, with the config's url.
 */
public final class ScriptConfig {
    private final String url;
    private final String name;
    private final JSONObject json;

    public ScriptConfig(String url, String name, JSONObject json) {
        this.url = url;
        this.name = name;
        this.json = json;
    }
}
