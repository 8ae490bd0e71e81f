package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A string key-value store in one SharedPreferences file named from the two names.
 * AsyncStorage calls it on its worker thread, so writes commit synchronously.
 */
final class Storage {
    private final SharedPreferences preferences;

    Storage(Context context, String storageName, String preferenceName) {
        this.preferences = context.getSharedPreferences(storageName + "_" + preferenceName, Context.MODE_PRIVATE);
    }

    void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    String get(String key) {
        return preferences.getString(key, null);
    }

    void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    int count(String prefix) {
        int count = 0;
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    // At most limit entries whose keys start with prefix.
    HashMap<String, String> readAll(String prefix, int limit) {
        HashMap<String, String> entries = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entries.size() >= limit) {
                break;
            }
            if (entry.getKey().startsWith(prefix)) {
                entries.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return entries;
    }
}
