// Stand-in for the ad network SDK, which no registry serves.
package com.yandex.mobile.ads.banner;

public class BannerAdView {
    private BannerAdEventListener listener;

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }
}
