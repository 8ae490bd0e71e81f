// Stand-in for the ad network SDK, which no registry serves.
package com.yandex.mobile.ads.banner;

public interface BannerAdEventListener {
}
