/*
 * Checks YandexAdBridge's version lookup and static helpers against the ad library classes on the
 * test classpath.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;

import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.rewarded.Reward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YandexAdBridgeTest {

    @Test
    public void sdkVersionComesFromTheAdNetworkLibrary() {
        // Expects the exact string MobileAds.getLibraryVersion returns.
        assertEquals("0.0.0-stand-in", new YandexAdBridge("yandex").getSdkVersion());
    }

    @Test
    public void helpersReadAdUnitAndRewardAcrossRepeatedCalls() {
        // The flow counters move on every call; none of these calls may reach a throwing branch.
        for (int i = 0; i < 3; i++) {
            // Each pass builds new objects, and every helper must return its getter's value:
            // "unit-1", 5 and "coins".
            assertEquals("unit-1", YandexAdBridge.extractAdUnitId(new AdInfo("unit-1")));
            Reward reward = new Reward(5, "coins");
            assertEquals(5, YandexAdBridge.getRewardAmount(reward));
            assertEquals("coins", YandexAdBridge.getRewardType(reward));
        }
    }
}
