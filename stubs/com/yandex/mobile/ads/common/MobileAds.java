// Stand-in for the ad network SDK, which no registry serves.
package com.yandex.mobile.ads.common;

public final class MobileAds {
    private MobileAds() {
    }

    public static String getLibraryVersion() {
        return "0.0.0-stand-in";
    }
}
