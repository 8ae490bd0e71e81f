/*
 * Exposes objects from the mobile ads library to a name-based bridge. createHandlerMap maps string
 * keys to handlers; each handler unpacks its List argument and calls a static helper. findClass
 * maps string names to library classes. Each public static helper delegates to a private read or
 * apply method that makes exactly one library call, either a getter or a listener setter. All
 * helpers share two static counters that they advance modulo 128, and the parity of those counters
 * picks the branch taken. Key strings are built at runtime by decodeString or decodeTable, and
 * each decoder holds a lock while it works on its shared scratch state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexAdBridge extends BridgeBase {
    /**
     * Shared counter that every static helper reads and rewrites modulo 128. It starts at zero and
     * is shared by all instances and threads.
     */
    private static int branchSeed;
    /**
     * Second shared counter, starting at 1. Helpers set it from branchSeed plus a constant, and
     * set branchSeed from it, so call order affects both counters.
     */
    private static int branchState = 1;
    /**
     * Amount subtracted from each char looked up in charTable by decodeTable, on all three of its
     * decoding paths.
     */
    private static int tableOffset = 66;
    /**
     * Selects the char-array path in decodeTable. It is checked only when decodeBytes is false.
     */
    private static boolean decodeChars = true;
    /**
     * Selects the byte path in decodeTable. That path is checked first, so while this is true the
     * other two paths are not reached.
     */
    private static boolean decodeBytes = true;
    /**
     * Long value XORed into every char by decodeString. Only its low 16 bits survive the cast to
     * char.
     */
    private static long xorKey = 870014629826578143L;
    /**
     * Lookup table indexed by decodeTable. Each input code, after the offset is applied, must fall
     * inside its bounds.
     */
    private static char[] charTable = {};

    /**
     * The name is passed unchanged to BridgeBase. The bridge's behaviour comes from the handler
     * and class maps below.
     */
    public YandexAdBridge(String name) {
        super(name);
    }

    /**
     * Returns the ad unit id from readAdUnitId. With the initial counters, i = 0 + 125 = 125,
     * which is odd, so the reading path that returns is taken.
     */
    static String extractAdUnitId(AdInfo info) {
        int i = branchSeed + 125;
        branchState = i % 128;
        if (i % 2 == 0) {
            readAdUnitId(info);
            throw null;
        }
        String s = readAdUnitId(info);
        branchState = (branchSeed + 35) % 128;
        return s;
    }

    /**
     * Fetches the AdInfo of a rewarded ad through readRewardedInfo. With the initial counters,
     * branchSeed becomes (1 + 15) % 128 = 16 before the read.
     */
    static AdInfo getRewardedInfo(RewardedAd ad) {
        branchSeed = (branchState + 15) % 128;
        AdInfo info = readRewardedInfo(ad);
        branchSeed = (branchState + 23) % 128;
        return info;
    }

    /**
     * Returns the reward's integer amount from readRewardAmount. The counters are advanced before
     * and after the read.
     */
    static int getRewardAmount(Reward reward) {
        branchSeed = (branchState + 7) % 128;
        int i = readRewardAmount(reward);
        int i1 = branchState + 77;
        branchSeed = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 17 / 0;
        }
        return i;
    }

    /**
     * Returns the MediaFile of a video ad through readVideoMediaFile. The parity of branchSeed +
     * 19 decides which path runs.
     */
    static MediaFile getVideoMediaFile(VideoAd ad) {
        int i = branchSeed + 19;
        branchState = i % 128;
        if (i % 2 == 0) {
            readVideoMediaFile(ad);
            throw null;
        }
        MediaFile file = readVideoMediaFile(ad);
        int i1 = branchState + 59;
        branchSeed = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return file;
    }

    /**
     * Returns the AdInfo of an interstitial ad through readInterstitialInfo. The read happens only
     * after the parity check.
     */
    static AdInfo getInterstitialInfo(InterstitialAd ad) {
        int i = branchSeed + 13;
        branchState = i % 128;
        if (i % 2 == 0) {
            readInterstitialInfo(ad);
            throw null;
        }
        AdInfo info = readInterstitialInfo(ad);
        branchSeed = (branchState + 7) % 128;
        return info;
    }

    /**
     * Returns the reward's type string through readRewardType. The parity is computed before the
     * read but is acted on after it.
     */
    static String getRewardType(Reward reward) {
        int i = branchState + 113;
        branchSeed = i % 128;
        int i1 = i % 2;
        String s = readRewardType(reward);
        if (i1 != 0) {
            int i2 = 11 / 0;
        }
        branchState = (branchSeed + 65) % 128;
        return s;
    }

    /**
     * Returns the impression's raw data string through readRawData. Backs one of the handlers in
     * createHandlerMap.
     */
    static String extractRawData(ImpressionData data) {
        branchSeed = (branchState + 119) % 128;
        String s = readRawData(data);
        int i = branchState + 35;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return s;
    }

    /**
     * Returns the video ad's info string through readVideoInfo. Unlike most helpers, it does not
     * rewrite branchState afterwards.
     */
    static String getVideoInfo(VideoAd ad) {
        int i = branchState + 47;
        branchSeed = i % 128;
        int i1 = i % 2;
        String s = readVideoInfo(ad);
        if (i1 != 0) {
            int i2 = 94 / 0;
        }
        return s;
    }

    /**
     * Attaches an interstitial listener through applyInterstitialListener. It returns nothing, so
     * its handler in createHandlerMap returns null.
     */
    static void setInterstitialListener(InterstitialAd ad, InterstitialAdEventListener listener) {
        int i = branchState + 31;
        branchSeed = i % 128;
        int i1 = i % 2;
        applyInterstitialListener(ad, listener);
        if (i1 != 0) {
            throw null;
        }
        int i2 = branchSeed + 43;
        branchState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reports the version string straight from MobileAds.getLibraryVersion(). Only the two
     * counters change around the call.
     */
    @Override
    public final String getSdkVersion() {
        branchState = (branchSeed + 63) % 128;
        String libraryVersion = MobileAds.getLibraryVersion();
        int i = branchSeed + 125;
        branchState = i % 128;
        if (i % 2 == 0) {
            int i1 = 88 / 0;
        }
        return libraryVersion;
    }

    /**
     * Returns the URL of a media file. readMediaUrl is called on both parity paths.
     */
    static String getMediaUrl(MediaFile file) {
        int i = branchState + 15;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            readMediaUrl(file);
            throw null;
        }
        return readMediaUrl(file);
    }

    /**
     * Installs a video event listener on the controller through applyVideoListener.
     */
    static void setVideoListener(VideoController controller, VideoEventListener listener) {
        branchState = (branchSeed + 39) % 128;
        applyVideoListener(controller, listener);
        int i = branchSeed + 51;
        branchState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * The one place that calls AdInfo.getAdUnitId(). It also advances both counters.
     */
    private static String readAdUnitId(AdInfo info) {
        int i = branchState + 91;
        branchSeed = i % 128;
        int i1 = i % 2;
        String adUnitId = info.getAdUnitId();
        if (i1 != 0) {
            int i2 = 48 / 0;
        }
        branchState = (branchSeed + 59) % 128;
        return adUnitId;
    }

    /**
     * Calls ImpressionData.getRawData() after a parity check on branchSeed + 23.
     */
    private static String readRawData(ImpressionData data) {
        int i = branchSeed + 23;
        branchState = i % 128;
        if (i % 2 == 0) {
            data.getRawData();
            throw null;
        }
        String rawData = data.getRawData();
        int i1 = branchSeed + 35;
        branchState = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return rawData;
    }

    /**
     * Attaches a rewarded-ad listener through applyRewardedListener.
     */
    static void setRewardedListener(RewardedAd ad, RewardedAdEventListener listener) {
        int i = branchState + 121;
        branchSeed = i % 128;
        int i1 = i % 2;
        applyRewardedListener(ad, listener);
        if (i1 != 0) {
            throw null;
        }
    }

    /**
     * Attaches a banner listener to the BannerAdView through applyBannerListener.
     */
    static void setBannerListener(BannerAdView view, BannerAdEventListener listener) {
        int i = branchState + 55;
        branchSeed = i % 128;
        int i1 = i % 2;
        applyBannerListener(view, listener);
        if (i1 != 0) {
            throw null;
        }
    }

    /**
     * Reads Reward.getAmount() and updates branchSeed, then branchState.
     */
    private static int readRewardAmount(Reward reward) {
        branchSeed = (branchState + 13) % 128;
        int amount = reward.getAmount();
        int i = branchSeed + 47;
        branchState = i % 128;
        if (i % 2 == 0) {
            int i1 = 68 / 0;
        }
        return amount;
    }

    /**
     * Sets the listener on the VideoController, then advances the counters. No parity check is
     * made here.
     */
    private static void applyVideoListener(VideoController controller, VideoEventListener listener) {
        branchState = (branchSeed + 121) % 128;
        controller.setVideoEventListener(listener);
        branchSeed = (branchState + 59) % 128;
    }

    /**
     * Reads InterstitialAd.getInfo() between two counter updates.
     */
    private static AdInfo readInterstitialInfo(InterstitialAd ad) {
        branchState = (branchSeed + 73) % 128;
        AdInfo info = ad.getInfo();
        branchSeed = (branchState + 47) % 128;
        return info;
    }

    /**
     * Reads MediaFile.getUrl(). Both updates write branchState from branchSeed, so branchSeed is
     * left as it was.
     */
    private static String readMediaUrl(MediaFile file) {
        branchState = (branchSeed + 115) % 128;
        String url = file.getUrl();
        branchState = (branchSeed + 67) % 128;
        return url;
    }

    /**
     * Calls setBannerAdEventListener on the view, then branches on parity.
     */
    private static void applyBannerListener(BannerAdView view, BannerAdEventListener listener) {
        int i = branchState + 109;
        branchSeed = i % 128;
        int i1 = i % 2;
        view.setBannerAdEventListener(listener);
        if (i1 != 0) {
            throw null;
        }
    }

    /**
     * Reads RewardedAd.getInfo() and updates branchSeed, then branchState.
     */
    private static AdInfo readRewardedInfo(RewardedAd ad) {
        branchSeed = (branchState + 101) % 128;
        AdInfo info = ad.getInfo();
        int i = branchSeed + 41;
        branchState = i % 128;
        if (i % 2 == 0) {
            int i1 = 78 / 0;
        }
        return info;
    }

    /**
     * Reads Reward.getType(), then runs two parity checks in sequence, one on each counter.
     */
    private static String readRewardType(Reward reward) {
        int i = branchSeed + 91;
        branchState = i % 128;
        int i1 = i % 2;
        String type = reward.getType();
        if (i1 == 0) {
            int i2 = 2 / 0;
        }
        int i2 = branchState + 17;
        branchSeed = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return type;
    }

    /**
     * Reads VideoAd.getMediaFile(), then checks the parity of branchState + 37.
     */
    private static MediaFile readVideoMediaFile(VideoAd ad) {
        branchState = (branchSeed + 19) % 128;
        MediaFile mediaFile = ad.getMediaFile();
        int i = branchState + 37;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return mediaFile;
    }

    /**
     * Matches the name first by hashCode and then by equals against a decoded string. This rules
     * out false hits from hash collisions. A match returns a library class; every other name
     * returns null.
     */
    @Override
    final Class findClass(String name) {
        switch (name.hashCode()) {
            case -1850459313:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The sign expression is 0 or 1 for a non-negative CPU time, so it adds at
                    // most 1 to the decoding key.
                    if (name.equals(decodeString("",
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 62818).intern())) {
                        return Reward.class;
                    }
                    return null;
                }
            case -1836618638:
                if (name.equals(decodeString("",
                        39041 - View.resolveSizeAndState(0, 0, 0)).intern())) {
                    return AdActivity.class;
                }
                return null;
            case -1666698098:
                {
                    float minVolume = AudioTrack.getMinVolume();
                    // AudioTrack.getMinVolume() is compared with zero, so the key moves by at most
                    // one.
                    if (name.equals(decodeString("",
                            48523 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                        return MobileAds.class;
                    }
                    return null;
                }
            case -1401317165:
                // TextUtils.indexOf on an empty string finds nothing and returns -1, so the offset
                // is 126 - (-1) = 127.
                if (name.equals(decodeTable(null, 126 - TextUtils.indexOf("", '0', 0), null,
                        "")
                        .intern())) {
                    return VideoEventListener.class;
                }
                return null;
            case -1338246468:
                // Color.rgb(0, 0, 0) is opaque black, -16777216, so the offset is -16777089 +
                // 16777216 = 127.
                if (name.equals(decodeTable(null, -16777089 - Color.rgb(0, 0, 0), null,
                        "")
                        .intern())) {
                    // Leaves the switch to reach the shared return of BannerAdView.class after it.
                    break;
                }
                return null;
            case -1139615429:
                if (name.equals(decodeString("",
                        Color.red(0) + 32909).intern())) {
                    return AdActivity.class;
                }
                return null;
            case -1115843213:
                if (name.equals(decodeString("",
                        KeyEvent.normalizeMetaState(0) + 19973).intern())) {
                    branchSeed = (branchState + 91) % 128;
                    return ImpressionData.class;
                }
                return null;
            case -650052115:
                if (name.equals(decodeString("",
                        TextUtils.getOffsetBefore("", 0) + 37957).intern())) {
                    int i = branchSeed + 69;
                    branchState = i % 128;
                    // Whether this case returns the class or null depends on the parity of
                    // branchSeed + 69.
                    if (i % 2 == 0) {
                        return null;
                    }
                    return VideoAdPlaybackListener.class;
                }
                return null;
            case -610771047:
                if (name.equals(decodeTable(null, 127 - KeyEvent.normalizeMetaState(0), null,
                        "").intern())) {
                    branchSeed = (branchState + 65) % 128;
                    return RewardData.class;
                }
                return null;
            case -609786639:
                {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (name.equals(decodeTable(null,
                            127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), null,
                            "").intern())) {
                        return RewardedAd.class;
                    }
                    return null;
                }
            case -572702516:
                // The tap timeout shifted right by 16 is zero for any timeout below 65536 ms,
                // which leaves the offset at 127.
                if (name.equals(decodeTable(null, (ViewConfiguration.getTapTimeout() >> 16) + 127, null,
                        "").intern())) {
                    return AdRequest.class;
                }
                return null;
            case -564429827:
                if (name.equals(decodeTable(null, 127 - KeyEvent.normalizeMetaState(0), null,
                        "")
                        .intern())) {
                    return RewardedAdEventListener.class;
                }
                return null;
            case -150968480:
                // getPackedPositionChild(0L) sees a group-type position and returns -1, so the
                // offset is 128 - 1 = 127.
                if (name.equals(decodeTable(null, ExpandableListView.getPackedPositionChild(0L) + 128, null,
                        "").intern())) {
                    return MediaFile.class;
                }
                return null;
            case 308060116:
                if (name.equals(decodeString("",
                        33301 - View.getDefaultSize(0, 0)).intern())) {
                    int i = branchState + 79;
                    branchSeed = i % 128;
                    // When branchState + 79 is odd this case returns null; otherwise it breaks to
                    // return BannerAdView.class.
                    if (i % 2 != 0) {
                        return null;
                    }
                    break;
                }
                return null;
            case 320151695:
                if (name.equals(decodeString("",
                        29537 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    return InterstitialAd.class;
                }
                return null;
            case 871099991:
                if (name.equals(decodeTable(null, (ViewConfiguration.getPressedStateDuration() >> 16) + 127, null,
                        "")
                        .intern())) {
                    return VideoController.class;
                }
                return null;
            case 957243679:
                if (name.equals(decodeString("",
                        (ViewConfiguration.getTapTimeout() >> 16) + 24683).intern())) {
                    return BannerAdEventListener.class;
                }
                return null;
            case 1228411167:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (name.equals(decodeString("",
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 57972).intern())) {
                        return InterstitialAdEventListener.class;
                    }
                    return null;
                }
            case 1955530641:
                if (name.equals(decodeString("", TextUtils.getTrimmedLength("") + 3389).intern())) {
                    Class<AdInfo> c = AdInfo.class;
                    int i = branchSeed + 61;
                    branchState = i % 128;
                    // The counters are advanced after the match, so AdInfo.class is returned on
                    // one parity only.
                    if (i % 2 == 0) {
                        throw null;
                    }
                    return c;
                }
                return null;
            case 1955869213:
                if (name.equals(decodeTable(null, 126 - ExpandableListView.getPackedPositionChild(0L), null,
                        "").intern())) {
                    return AdType.class;
                }
                return null;
            case 2117435870:
                if (name.equals(decodeTable(null, TextUtils.indexOf("", "", 0) + 127, null,
                        "").intern())) {
                    return VideoAd.class;
                }
                return null;
            default:
                return null;
        }
        // Reached only through the two break statements above. Every other case returns on its
        // own.
        return BannerAdView.class;
    }

    /**
     * Sets the interstitial ad's event listener between two counter updates.
     */
    private static void applyInterstitialListener(InterstitialAd ad, InterstitialAdEventListener listener) {
        branchState = (branchSeed + 91) % 128;
        ad.setAdEventListener(listener);
        branchSeed = (branchState + 105) % 128;
    }

    /**
     * Sets the rewarded ad's event listener, then checks the parity of branchState + 5.
     */
    private static void applyRewardedListener(RewardedAd ad, RewardedAdEventListener listener) {
        branchState = (branchSeed + 29) % 128;
        ad.setAdEventListener(listener);
        int i = branchState + 5;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    // Decodes a string by XOR-ing each char with a position-dependent key.
    private static String decodeString(String name, int key) {
        // A null name leaves chars null, so a non-null name is required before chars.length is
        // read below.
        char[] chars = (char[]) (name != null ? name.toCharArray() : name);
        // The lock serialises all callers, because key and index are shared statics that a second
        // thread would overwrite mid-loop.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] result = new char[chars.length];
            XorDecodeState.index = 0;
            while (true) {
                int position = XorDecodeState.index;
                if (position >= chars.length) {
                    return new String(result);
                }
                // Multiplication binds tighter than XOR, so each char is chars[p] ^ (key * p) ^
                // xorKey, computed as a long and then cut to 16 bits. At p = 0 the key term
                // vanishes and only xorKey's low bits change the char.
                result[position] = (char) (int) (chars[position] ^ XorDecodeState.key * position ^ xorKey);
                XorDecodeState.index++;
            }
        }
    }

    /**
     * Builds a fresh map on every call. Each handler casts list entries to the expected library
     * types and ignores the callback. A wrong type throws ClassCastException, and a short list
     * throws IndexOutOfBoundsException.
     */
    @Override
    final Map<String, BridgeBase.MethodHandler> createHandlerMap() {
        Map<String, BridgeBase.MethodHandler> map = new HashMap<>();
        // indexOf with an empty search string returns the start index 0, so the offset passed is
        // 127.
        map.put(decodeTable(null, 127 - TextUtils.indexOf("", "", 0), null,
                "").intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                // The first list entry must be an AdInfo, and the handler returns its ad unit id.
                return YandexAdBridge.extractAdUnitId((AdInfo) list.get(0));
            }
        });
        map.put(decodeString("",
                android.os.Process.getGidForName("") + 4968).intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.extractRawData((ImpressionData) list.get(0));
            }
        });
        map.put(decodeTable(null, 126 - TextUtils.indexOf("", '0', 0, 0), null,
                "")
                .intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                YandexAdBridge.setVideoListener((VideoController) list.get(0), (VideoEventListener) list.get(1));
                // Listener-setting handlers have no value to return, so they return null.
                return null;
            }
        });
        // Like the other offsets here, this one resolves to 127 whenever the shifted duration is
        // zero.
        map.put(decodeTable(null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), null,
                "")
                .intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.getInterstitialInfo((InterstitialAd) list.get(0));
            }
        });
        map.put(decodeTable(null, ExpandableListView.getPackedPositionGroup(0L) + 127, null,
                "").intern(),
                new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.getRewardAmount((Reward) list.get(0));
            }
        });
        // The touch slop shifted right by 8 is zero for slops below 256, which keeps the offset at
        // 127.
        map.put(decodeTable(null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null,
                "").intern(),
                new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.getRewardType((Reward) list.get(0));
            }
        });
        map.put(decodeTable(null, Drawable.resolveOpacity(0, 0) + 127, null,
                "")
                .intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.getRewardedInfo((RewardedAd) list.get(0));
            }
        });
        map.put(decodeString("",
                60493 - View.resolveSizeAndState(0, 0, 0)).intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                YandexAdBridge.setRewardedListener((RewardedAd) list.get(0), (RewardedAdEventListener) list.get(1));
                return null;
            }
        });
        // The uptime is read once, and only its sign feeds the key, so the key moves by at most
        // one.
        long uptimeMillis = SystemClock.uptimeMillis();
        map.put(decodeString("",
                33828 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                YandexAdBridge.setInterstitialListener((InterstitialAd) list.get(0), (InterstitialAdEventListener) list.get(1));
                return null;
            }
        });
        map.put(decodeString("",
                46327 - Color.argb(0, 0, 0, 0)).intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.getMediaUrl((MediaFile) list.get(0));
            }
        });
        // The pid shifted right by 22 is zero for pids below 4194304, which keeps the offset at
        // 127.
        map.put(decodeTable(null, (android.os.Process.myPid() >> 22) + 127, null,
                "")
                .intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.getVideoMediaFile((VideoAd) list.get(0));
            }
        });
        map.put(decodeString("",
                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 47623).intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                return YandexAdBridge.getVideoInfo((VideoAd) list.get(0));
            }
        });
        map.put(decodeString("",
                8311 - View.combineMeasuredStates(0, 0)).intern(), new BridgeBase.MethodHandler() {
            @Override
            public final Object handle(List<Object> list, Callback callback) {
                YandexAdBridge.setBannerListener((BannerAdView) list.get(0), (BannerAdEventListener) list.get(1));
                return null;
            }
        });
        // The map is returned only after a final counter update and parity check.
        int i = branchState + 7;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return map;
    }

    /**
     * Reads VideoAd.getInfo() and updates branchState, then branchSeed.
     */
    private static String readVideoInfo(VideoAd ad) {
        branchState = (branchSeed + 69) % 128;
        String info = ad.getInfo();
        branchSeed = (branchState + 1) % 128;
        return info;
    }

    // Decodes a string by looking up each reversed code, shifted by the offset, in the char table.
    private static String decodeTable(String name, int offset, int[] codes, String encoded) {
        try {
            // A null encoded string leaves bytes null. The byte path below therefore needs a
            // non-null encoded string whenever decodeBytes is true.
            byte[] bytes = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
            char[] chars = (char[]) (name != null ? name.toCharArray() : name);
            String result;
            synchronized (TableDecodeState.lock) {
                char[] table = charTable;
                int shift = tableOffset;
                // Exactly one of the three loops runs: bytes when decodeBytes is set, otherwise
                // chars when decodeChars is set, otherwise the int codes.
                if (decodeBytes) {
                    char[] out = new char[TableDecodeState.length = bytes.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        int position = TableDecodeState.index;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.index;
                        // Input is read back to front. For a length of 3, output 0 takes input 2
                        // and output 2 takes input 0. The byte path adds the offset, while the
                        // other two paths subtract it.
                        out[position] = (char) (table[bytes[last - current] + offset] - shift);
                        TableDecodeState.index = current + 1;
                    }
                    return new String(out);
                }
                if (decodeChars) {
                    char[] out = new char[TableDecodeState.length = chars.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        int position = TableDecodeState.index;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.index;
                        // Same reversed lookup as the byte path, but here the char code has the
                        // offset subtracted before indexing charTable.
                        out[position] = (char) (table[chars[last - current] - offset] - shift);
                        TableDecodeState.index = current + 1;
                    }
                    return new String(out);
                }
                // Last resort, when neither flag is set: codes must then be non-null.
                char[] out = new char[TableDecodeState.length = codes.length];
                TableDecodeState.index = 0;
                while (TableDecodeState.index < TableDecodeState.length) {
                    int position = TableDecodeState.index;
                    int last = TableDecodeState.length - 1;
                    int current = TableDecodeState.index;
                    out[position] = (char) (table[codes[last - current] - offset] - shift);
                    TableDecodeState.index = current + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows whatever failed, including a checked encoding exception, as the original
            // throwable without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable is thrown unchanged.
     * The RuntimeException return type only lets callers write throw sneakyThrow(...) so the
     * compiler knows the path ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
