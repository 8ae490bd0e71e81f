package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Compares version strings part by part (split on '.'): as numbers where both parts are numeric,
 * else as strings. When all shared parts are equal, the one with more parts is greater.
 */
final class StringComparer {
    private StringComparer() {
    }

    static int compare(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int result;
            if (isNumber(a[i]) && isNumber(b[i])) {
                result = Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i]));
            } else {
                result = a[i].compareTo(b[i]);
            }
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(a.length, b.length);
    }

    private static boolean isNumber(String part) {
        return part.matches("\\d{1,18}");
    }
}
