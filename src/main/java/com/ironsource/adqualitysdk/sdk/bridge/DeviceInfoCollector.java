package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCollector {

    private static JSONObject screenSize;
    private static JSONObject batteryInfo;
    private static int cursor = 1;
    private static int slot;
    private static char xorKey;
    private static int mask;
    private static long keySeed;
    private static char[] keyTable;
    private static long longKey;

    static void initFields() {
        keySeed = 0L;
        mask = -138703307;
        xorKey = (char) 0;
        keyTable = new char[]{};
        longKey = -5848839845904959977L;
    }

    static {
        initFields();
        screenSize = null;
        int step = cursor + 13;
        slot = step % 128;
        if (step % 2 != 0) {
            int trap = 30 / 0;
        }
    }

    private static synchronized JSONObject getBatteryInfo() {
        slot = (cursor + 81) % 128;
        JSONObject battery = batteryInfo;
        cursor = (slot + 35) % 128;
        return battery;
    }

    private static JSONObject copyBatteryInfo() {
        slot = (cursor + 63) % 128;
        JSONObject copy = JsonUtils.copy(getBatteryInfo());
        cursor = (slot + 29) % 128;
        return copy;
    }

    private static synchronized JSONObject getScreenSize() {
        slot = (cursor + 119) % 128;
        if (screenSize == null) {
            screenSize = new JSONObject();
            try {
                screenSize.put(decodeString(
                        (char) (android.os.Process.myTid() >> 22),
                        TextUtils.lastIndexOf("", '0') + 1,
                        1 + View.resolveSize(0, 0)
                ).intern(), -1);
                screenSize.put(decodeStringWithKey(
                        (char) (26487 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        View.resolveSize(0, 0) + 1432285771
                ).intern(), -1);
            } catch (JSONException e) {
                // ignored
            }
        }
        JSONObject size = screenSize;
        int step = cursor + 27;
        slot = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return size;
    }

    private static int getScreenWidth() {
        cursor = (slot + 13) % 128;
        int result = copyScreenSize().optInt(decodeString(
                (char) Drawable.resolveOpacity(0, 0),
                ViewConfiguration.getWindowTouchSlop() >> 8,
                16777217 + Color.rgb(0, 0, 0)
        ).intern());
        int step = slot + 83;
        cursor = step % 128;
        if (step % 2 == 0) {
            int trap = 73 / 0;
        }
        return result;
    }

    private static JSONObject copyScreenSize() {
        slot = (cursor + 115) % 128;
        JSONObject copy = JsonUtils.copy(getScreenSize());
        int step = slot + 87;
        cursor = step % 128;
        if (step % 2 == 0) {
            int trap = 16 / 0;
        }
        return copy;
    }

    public static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        int step = slot + 125;
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return release;
    }

    private static int getScreenHeight() {
        cursor = (slot + 13) % 128;
        int result = copyScreenSize().optInt(decodeStringWithKey(
                (char) (26487 + (ViewConfiguration.getPressedStateDuration() >> 16)),
                "\u0000\u0000\u0000\u0000",
                "",
                "",
                1432285771 - KeyEvent.normalizeMetaState(0)
        ).intern());
        int step = slot + 99;
        cursor = step % 128;
        if (step % 2 == 0) {
            int trap = 59 / 0;
        }
        return result;
    }

    public static void initWithApplication(Application application) {
        if (application != null) {
            slot = (cursor + 49) % 128;
            storeWindowMetrics(application.getApplicationContext());
        }
        int step = slot + 65;
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public static boolean isValidSize(int width, int height) {
        if (width >= 0) {
            int step = cursor + 107;
            slot = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            if (height >= 0) {
                cursor = (slot + 61) % 128;
                if (width <= getScreenWidth()) {
                    step = slot + 39;
                    cursor = step % 128;
                    if (step % 2 == 0) {
                        getScreenHeight();
                        throw null;
                    }
                    if (height <= getScreenHeight()) {
                        return true;
                    }
                }
            }
        }
        slot = (cursor + 83) % 128;
        return false;
    }

    public static void putDefaultField(JSONObject info) {
        int step = slot + 5;
        cursor = step % 128;
        int parity = step % 2;
        try {
            info.put(parity == 0
                    ? decodeStringWithKey(
                    (char) (-16752504 / Color.rgb(0, 1, 1)),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    TextUtils.getOffsetAfter("", 0)
            ).intern()
                    : decodeStringWithKey(
                    (char) (-16752504 - Color.rgb(0, 0, 0)),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    TextUtils.getOffsetAfter("", 0)
            ).intern(), copyScreenSize());
        } catch (JSONException e) {
            return;
        }
        step = cursor + 37;
        slot = step % 128;
        if (step % 2 != 0) {
            int trap = 9 / 0;
        }
    }

    public static void putTrafficStats(JSONObject info) {
        int step = cursor + 111;
        slot = step % 128;
        int parity = step % 2;
        try {
            if (parity != 0) {
                TrafficStats.getTotalRxBytes();
                System.currentTimeMillis();
                System.currentTimeMillis();
                throw null;
            }
            long begin = TrafficStats.getTotalRxBytes();
            long startTime = System.currentTimeMillis();
            // If this value is UNSUPPORTED the implementation does not support tracking network
            // stats
            if (begin == TrafficStats.UNSUPPORTED) {
                return;
            }
            // measure the bytes received over one second
            SystemClock.sleep(1000);
            long end = TrafficStats.getTotalRxBytes();
            long endTime = System.currentTimeMillis();
            float timeGap = endTime - startTime;
            int downloadBytesPerSecond = Math.round((end - begin) * (1000f / timeGap));
            // put download speed
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            info.put(decodeString(
                    (char) TextUtils.getOffsetBefore("", 0),
                    40 - TextUtils.indexOf("", ""),
                    Long.signum(elapsedCpuTime) + 3
            ).intern(), downloadBytesPerSecond);
            info.put(decodeStringWithKey(
                    (char) (43441 - View.MeasureSpec.getMode(0)),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    ViewConfiguration.getKeyRepeatDelay() >> 16
            ).intern(), end);
        } catch (Throwable e) {
            String tag = decodeStringWithKey(
                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    android.os.Process.getGidForName("") + 47758854
            ).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorReporter.report(tag, decodeString(
                    (char) (48133 + ExpandableListView.getPackedPositionType(0L)),
                    44 - Color.alpha(0),
                    36 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
            ).intern(), e);
            return;
        }
        slot = (cursor + 57) % 128;
    }

    private static void storeDisplayMetrics(DisplayMetrics displayMetrics) {
        cursor = (slot + 119) % 128;
        if (displayMetrics != null) {
            int step = slot + 105;
            cursor = step % 128;
            if (step % 2 == 0) {
                storeScreenSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
                throw null;
            }
            storeScreenSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
        }
    }

    private static synchronized void storeWindowMetrics(Context context) {
        if (context != null) {
            try {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float length = PointF.length(0.0F, 0.0F);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                WindowManager wm = (WindowManager) context
                        .getSystemService(decodeString(
                                (char) (8355 - Long.signum(globalActionKeyTimeout)),
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5
                        ).intern());
                if (wm != null) {
                    int step = cursor + 117;
                    slot = step % 128;
                    if (step % 2 != 0 ? Build.VERSION.SDK_INT >= 69
                            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            WindowMetrics metrics = wm.getCurrentWindowMetrics();
                            Rect windowBound = metrics.getBounds();
                            if (windowBound != null) {
                                storeScreenSize(windowBound.height(), windowBound.width());
                                return;
                            }
                        } catch (Throwable throwable) {
                            ErrorReporter.report(decodeStringWithKey(
                                    (char) (KeyEvent.getMaxKeyCode() >> 16),
                                    "\u0000\u0000\u0000\u0000",
                                    "",
                                    "",
                                    47758853 + Color.argb(0, 0, 0, 0)
                            ).intern(), decodeStringWithKey(
                                    (char) View.resolveSize(0, 0),
                                    "\u0000\u0000\u0000\u0000",
                                    "",
                                    "",
                                    0 + Color.blue(0)
                            ).intern(), throwable);
                        }
                    }
                }
                Resources res = context.getResources();
                if (res != null) {
                    storeDisplayMetrics(res.getDisplayMetrics());
                    cursor = (slot + 17) % 128;
                }
            } catch (Throwable throwable) {
                String tag = decodeStringWithKey(
                        (char) (View.combineMeasuredStates(0, 0)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        android.os.Process.getGidForName("") + 47758854
                ).intern();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                ErrorReporter.report(tag, decodeStringWithKey(
                        (char) (50133 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        ViewConfiguration.getLongPressTimeout() >> 16
                ).intern(), throwable);
                return;
            }
        }
        cursor = (slot + 69) % 128;
    }

    public static void putNetworkInfo(Context context, JSONObject info, boolean includeSimInfo) {
        cursor = (slot + 3) % 128;
        try {
            float minVolume = AudioTrack.getMinVolume();
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(decodeString(
                            (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            79 - (ViewConfiguration.getScrollBarSize() >> 8),
                            13 - Long.signum(SystemClock.uptimeMillis())
                    ).intern());

            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(decodeString(
                            (char) Color.argb(0, 0, 0, 0),
                            Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 91,
                            5 + (ViewConfiguration.getScrollBarFadeDuration() >> 16)
                    ).intern());

            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null) {
                info.put(decodeString(
                        (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        96 + View.MeasureSpec.getMode(0),
                        (byte) KeyEvent.getModifierMetaStateMask() + 5
                ).intern(), netInfo.getState());
                if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    slot = (cursor + 39) % 128;
                    float length = PointF.length(0.0F, 0.0F);
                    info.put(decodeString(
                            (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 62667),
                            AndroidCharacter.getMirror('0') + 52,
                            5 - Color.blue(0)
                    ).intern(), netInfo.getType());
                    info.put(decodeStringWithKey(
                            (char) (11493 + TextUtils.lastIndexOf("", '0')),
                            "\u0000\u0000\u0000\u0000",
                            "",
                            "",
                            ViewConfiguration.getMaximumFlingVelocity() >> 16
                    ).intern(), netInfo.getTypeName());
                    info.put(decodeString(
                            (char) (38242 + (ViewConfiguration.getTouchSlop() >> 8)),
                            TextUtils.getTrimmedLength("") + 105,
                            5 + (android.os.Process.myPid() >> 22)
                    ).intern(), netInfo.getSubtype());

                    info.put(decodeString(
                            (char) (-1 - android.os.Process.getGidForName("")),
                            110 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            4 - (ViewConfiguration.getFadingEdgeLength() >> 16)
                    ).intern(), netInfo.getSubtypeName());
                    info.put(decodeString(
                            (char) (-1 - TextUtils.indexOf("", '0', 0)),
                            114 - (ViewConfiguration.getEdgeSlop() >> 16),
                            4 + (ViewConfiguration.getFadingEdgeLength() >> 16)
                    ).intern(), tm.getNetworkOperator());
                    info.put(decodeString(
                            (char) (61812 - Long.signum(android.os.Process.getElapsedCpuTime())),
                            118 + (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            4 - Gravity.getAbsoluteGravity(0, 0)
                    ).intern(), tm.getNetworkOperatorName());
                    info.put(decodeStringWithKey(
                            (char) (21070 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                            "\u0000\u0000\u0000\u0000",
                            "",
                            "",
                            1 + ImageFormat.getBitsPerPixel(0)
                    ).intern(), tm.getNetworkCountryIso());

                    if (includeSimInfo) {
                        cursor = (slot + 65) % 128;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        info.put(decodeString(
                                (char) (46241 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                                122 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                Drawable.resolveOpacity(0, 0) + 4
                        ).intern(), tm.getSimOperator());
                        info.put(decodeString(
                                (char) (-1 - TextUtils.indexOf("", '0', 0)),
                                ImageFormat.getBitsPerPixel(0) + 127,
                                Long.signum(SystemClock.uptimeMillis()) + 3
                        ).intern(), tm.getSimOperatorName());
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(decodeStringWithKey(
                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    47758853 + (ViewConfiguration.getWindowTouchSlop() >> 8)
            ).intern(), decodeString(
                    (char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                    TextUtils.getOffsetAfter("", 0) + 130,
                    Color.red(0) + 33
            ).intern(), throwable);
            return;
        }
        cursor = (slot + 107) % 128;
    }

    public static synchronized void initFromActivity(Activity activity) {
        slot = (cursor + 85) % 128;
        if (activity != null) {
            int step = cursor + 99;
            slot = step % 128;
            if (step % 2 != 0) {
                storeWindowMetrics(activity.getApplicationContext());
                throw null;
            }
            storeWindowMetrics(activity.getApplicationContext());
            cursor = (slot + 91) % 128;
        }
    }

    public static void putWifiInfo(Context context, JSONObject info) {
        slot = (cursor + 65) % 128;
        try {
            String permission = decodeString(
                    (char) (65287 + (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                    163 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    36 - (ViewConfiguration.getTapTimeout() >> 16)
            ).intern();
            if (PermissionChecker.checkPermission(context, permission)) {
                cursor = (slot + 19) % 128;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                float complexToFloat = TypedValue.complexToFloat(0);
                WifiManager manager = (WifiManager) context.getSystemService(decodeStringWithKey(
                        (char) (18196 - Long.signum(elapsedRealtime)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1
                ).intern());
                WifiInfo wifiInfo = manager.getConnectionInfo();

                String supplicantStateKey = decodeString(
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                        TextUtils.indexOf("", '0', 0) + 200,
                        4 + Color.argb(0, 0, 0, 0)
                ).intern();
                info.put(supplicantStateKey, wifiInfo.getSupplicantState());
                if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    info.put(decodeString(
                            (char) (56969 + (ViewConfiguration.getTouchSlop() >> 8)),
                            203 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            4 - (android.os.Process.myPid() >> 22)
                    ).intern(), wifiInfo.getRssi());
                    float length = PointF.length(0.0F, 0.0F);
                    info.put(decodeString(
                            (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            207 + (ViewConfiguration.getFadingEdgeLength() >> 16),
                            4 + TextUtils.getTrimmedLength("")
                    ).intern(), wifiInfo.getLinkSpeed());
                }
            }
        } catch (Throwable throwable) {
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorReporter.report(decodeStringWithKey(
                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    47758853 + (ViewConfiguration.getEdgeSlop() >> 16)
            ).intern(), decodeStringWithKey(
                    (char) (38743 - Color.alpha(0)),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    752057918 - Color.red(0)
            ).intern(), throwable);
            return;
        }
        int step = cursor + 83;
        slot = step % 128;
        if (step % 2 != 0) {
            int trap = 82 / 0;
        }
    }

    private static void storeScreenSize(int height, int width) {
        if (height > 0) {
            int step = slot + 107;
            cursor = step % 128;
            int parity = step % 2;
            try {
                if (parity == 0) {
                    int trap = 8 / 0;
                }
                if (width <= 0) {
                    return;
                }
                JSONObject size = getScreenSize();
                size.put(decodeString(
                        (char) KeyEvent.normalizeMetaState(0),
                        View.resolveSize(0, 0),
                        1 - (ViewConfiguration.getJumpTapTimeout() >> 16)
                ).intern(), width);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                size.put(decodeStringWithKey(
                        (char) (26488 - Long.signum(zoomControlsTimeout)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        TextUtils.indexOf("", '0', 0) + 1432285772
                ).intern(), height);
            } catch (Throwable throwable) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ErrorReporter.report(decodeStringWithKey(
                        (char) (ViewConfiguration.getTapTimeout() >> 16),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        47758854 - Long.signum(zoomControlsTimeout)
                ).intern(), decodeString(
                        (char) Color.red(0),
                        8 + ImageFormat.getBitsPerPixel(0),
                        25 - KeyEvent.getDeadChar(0, 0)
                ).intern(), throwable);
                return;
            }
            cursor = (slot + 109) % 128;
        }
    }

    public static void putMemoryInfo(Context context, JSONObject info) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(
                    decodeStringWithKey(
                            (char) (TextUtils.getTrimmedLength("")),
                            "\u0000\u0000\u0000\u0000",
                            "",
                            "",
                            Long.signum(ExpandableListView.getPackedPositionForGroup(0))
                    ).intern());
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            info.put(decodeStringWithKey(
                    (char) (25908 + Color.green(0)),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 1
            ).intern(), memoryInfo.availMem / (1024 * 1024));
            info.put(decodeString(
                    (char) View.resolveSize(0, 0),
                    32 - (ViewConfiguration.getEdgeSlop() >> 16),
                    4 + (ViewConfiguration.getWindowTouchSlop() >> 8)
            ).intern(), memoryInfo.threshold / (1024 * 1024));
            if (memoryInfo.lowMemory) {
                info.put(decodeStringWithKey(
                        (char) (29465 + TextUtils.lastIndexOf("", '0', 0, 0)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        TextUtils.indexOf("", "", 0, 0)
                ).intern(), memoryInfo.lowMemory);
                cursor = (slot + 117) % 128;
            }
            int step = cursor + 105;
            slot = step % 128;
            if (step % 2 != 0) {
                info.put(
                        decodeString(
                                (char) (40454 + TextUtils.indexOf("", '\u0012')),
                                3 * ExpandableListView.getPackedPositionChild(1L),
                                2 - ViewConfiguration.getDoubleTapTimeout() / 20
                        ).intern(),
                        memoryInfo.totalMem + (1024 * 1024)
                );
            } else {
                info.put(
                        decodeString(
                                (char) (40454 + TextUtils.indexOf("", '0')),
                                35 - ExpandableListView.getPackedPositionChild(0L),
                                4 + (ViewConfiguration.getDoubleTapTimeout() >> 16)
                        ).intern(),
                        memoryInfo.totalMem / (1024 * 1024)
                );
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(decodeStringWithKey(
                    (char) (1 + TextUtils.lastIndexOf("", '0', 0)),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    47758853 + (KeyEvent.getMaxKeyCode() >> 16)
            ).intern(), decodeStringWithKey(
                    (char) (11900 + ExpandableListView.getPackedPositionChild(0L)),
                    "\u0000\u0000\u0000\u0000",
                    "",
                    "",
                    TextUtils.indexOf("", "")
            ).intern() + throwable.getLocalizedMessage());
        }
    }

    public static void putBatteryInfo(Intent intent) {
        JSONObject info = new JSONObject();
        if (intent != null) {
            cursor = (slot + 47) % 128;
            try {
                int statusNumber = intent.hasExtra(decodeStringWithKey(
                        (char) (TextUtils.indexOf("", "")),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        -1411596130 - Drawable.resolveOpacity(0, 0)
                ).intern()) ? intent.getIntExtra(decodeStringWithKey(
                        (char) (Color.green(0)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        -1411596130 - (ViewConfiguration.getTouchSlop() >> 8)
                ).intern(), -1) : -1;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                info.put(decodeString(
                        (char) (31295 - Color.blue(0)),
                        211 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        -16777212 - Color.rgb(0, 0, 0)
                ).intern(), statusNumber);

                int levelNumber = -1;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (intent.hasExtra(decodeStringWithKey(
                        (char) (31447 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        (ViewConfiguration.getWindowTouchSlop() >> 8) - 486017484
                ).intern())) {
                    slot = (cursor + 39) % 128;
                    levelNumber = intent.getIntExtra(decodeStringWithKey(
                            (char) (31446 - (ViewConfiguration.getScrollBarSize() >> 8)),
                            "\u0000\u0000\u0000\u0000",
                            "",
                            "",
                            Long.signum(SystemClock.elapsedRealtime()) - 486017485
                    ).intern(), -1);
                    cursor = (slot + 31) % 128;
                }

                int scaleNumber = -1;
                float complexToFloat = TypedValue.complexToFloat(0);
                if (intent.hasExtra(decodeString(
                        (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 12175),
                        215 - Color.green(0),
                        4 - MotionEvent.axisFromString("")
                ).intern())) {
                    slot = (cursor + 79) % 128;
                    scaleNumber = intent.getIntExtra(decodeString(
                            (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 12175),
                            TextUtils.indexOf("", "", 0) + 215,
                            5 - View.MeasureSpec.getMode(0)
                    ).intern(), -1);
                }
                float percentFloat = TypedValue.complexToFloat(0);
                info.put(
                        decodeString(
                                (char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                                220 - (percentFloat > 0.0F ? 1 : percentFloat == 0.0F ? 0 : -1),
                                KeyEvent.getDeadChar(0, 0) + 4
                        ).intern(),
                        Math.round(100f * levelNumber / scaleNumber)
                );
            } catch (Throwable throwable) {
                ErrorReporter.report(decodeStringWithKey(
                        (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        47758854 + TextUtils.lastIndexOf("", '0')
                ).intern(), decodeString(
                        (char) (33450 + (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                        224 - TextUtils.getCapsMode("", 0, 0),
                        View.combineMeasuredStates(0, 0) + 37
                ).intern() + throwable.getLocalizedMessage());
            }
        }
        setBatteryInfo(info);
    }

    private static synchronized void setBatteryInfo(JSONObject info) {
        int current = cursor;
        batteryInfo = info;
        slot = (current + 85) % 128;
    }

    public static void mergePendingInto(JSONObject info) {
        cursor = (slot + 47) % 128;
        JSONObject battery = copyBatteryInfo();
        if (battery != null) {
            cursor = (slot + 107) % 128;
            JsonUtils.merge(info, battery);
        }
    }

    // Decodes a string from the key table using the given key, offset and length.
    private static String decodeString(char key, int offset, int length) {
        synchronized (DecodeState.lock) {
            char[] charArray = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                int index = DecodeState.index;
                charArray[index] = (char) (keyTable[offset + index] ^ (((char) (((long) index) * longKey)) ^ key));
                DecodeState.index = index + 1;
            }
            return new String(charArray);
        }
    }

    // Decodes a string with a rolling four-character state derived from seed and state.
    private static String decodeStringWithKey(char key, String seed, String state, String data, int shift) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        synchronized (CharDecoder.lock) {
            char[] stateCopy = (char[]) stateChars.clone();
            char[] seedCopy = (char[]) seedChars.clone();
            stateCopy[0] = (char) (stateCopy[0] ^ key);
            seedCopy[2] = (char) (seedCopy[2] + ((char) shift));
            int length = dataChars.length;
            char[] result = new char[length];
            CharDecoder.index = 0;
            while (CharDecoder.index < length) {
                int index = CharDecoder.index;
                int seedIndex = (index + 2) % 4;
                int nextIndex = (index + 3) % 4;
                char c = (char) (((stateCopy[index % 4] * 32718) + seedCopy[seedIndex]) % 65535);
                CharDecoder.last = c;
                seedCopy[nextIndex] = (char) (((stateCopy[nextIndex] * 32718) + seedCopy[seedIndex]) / 65535);
                stateCopy[nextIndex] = c;
                result[index] = (char) (c ^ ((((char) (dataChars[index] ^ ((char) keySeed))) ^ ((char) mask)) ^ xorKey));
                CharDecoder.index = index + 1;
            }
            return new String(result);
        }
    }
}
