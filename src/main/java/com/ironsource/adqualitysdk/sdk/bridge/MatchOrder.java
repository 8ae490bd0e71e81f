package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Comparator;

/**
 * Sorts version keys from lowest to highest.
 */
final class MatchOrder implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        return StringComparer.compare(first, second);
    }
}
