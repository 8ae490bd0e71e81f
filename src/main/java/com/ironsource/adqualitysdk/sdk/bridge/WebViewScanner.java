/*
 * Watches the layout of views in the app and hands WebViews that pass its filters to per-WebView
 * sessions, whose callbacks lead back into this handler. The constructor parses a JSON object into
 * ScanConfig and registers a ViewAttachCallback. That callback puts one shared layout listener on
 * each view that gets attached, and every layout change calls onViewLaidOut. onViewLaidOut
 * resolves the target class once and skips views from excluded activities. In a task it gathers
 * candidates into pendingViews and passes a copy to scanView, either directly or posted. scanView
 * filters by package and settings and records handled views in scannedViews, while release undoes
 * the registration and removes every listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewScanner extends BaseWebViewHandler {
    /**
     * Table read by decodeChars from index start up to start+length-1, so each call's start and
     * length must stay inside it.
     */
    private static char[] keyChars = {};
    /**
     * Multiplied by the char index and xored into each output char in decodeChars.
     */
    private static long charKey = 1602204366149716491L;
    /**
     * Key given to XorCipherState.prepare and multiplied by the step index inside decodeMessage.
     */
    private static long messageKey = 2870287396655799270L;

    /**
     * Maps each WebView that got a session in scanView to that session; weak keys let an entry go
     * once its WebView is collected.
     */
    private final Map<WebView, WebViewHolder> webViews = new WeakHashMap<>();
    /**
     * A view's presence here is what marks it as already handled in scanView, so it is not
     * attached twice.
     */
    private final Map<View, WebViewScanner> scannedViews = new WeakHashMap<>();
    /**
     * Views carrying layoutListener, kept so release can take the listener off each one.
     */
    private final Map<View, View.OnLayoutChangeListener> attachedListeners = new WeakHashMap<>();

    /**
     * Empty defaults until the constructor calls init, which replaces the whole object.
     */
    ScanConfig config = new ScanConfig();
    /**
     * Reused buffer that is cleared and refilled on each scan task, which is why the task copies
     * it before attachAll.
     */
    final List<View> pendingViews = new ArrayList<>();
    /**
     * Resolved lazily from config.className on the first layout pass and kept afterwards.
     */
    Class webViewClass;
    private ViewAttachCallback viewObserver;
    private View.OnLayoutChangeListener layoutListener;
    private ScanSettings settings;

    /**
     * init runs before initListeners, so config and settings are set before the observer is
     * registered and layout callbacks can begin.
     */
    WebViewScanner(JSONObject scanConfig, ScanSettings settings) {
        init(scanConfig, settings);
        initListeners();
    }

    @Override
    protected final String getName(Object target) {
        // resolveName always returns null, so every target gets a null name.
        return resolveName();
    }

    private void initListeners() {
        // A single listener instance is shared by all views, so removeOnLayoutChangeListener in
        // onViewDetached and release can match it.
        layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                try {
                    // Any throwable is caught and logged so a failure during one scan never
                    // escapes into the view's layout pass.
                    onViewLaidOut(view);
                } catch (Throwable e) {
                    Logger.logError(decodeMessage("", Color.argb(0, 0, 0, 0)).intern(), decodeMessage("", Color.alpha(0)).intern(), e, false);
                }
            }
        };

        viewObserver = new ViewAttachCallback() {
            @Override
            public void onViewAttached(View view) {
                // The listener is added and recorded together; onViewDetached removes both, which
                // keeps attachedListeners in step with the real listeners.
                view.addOnLayoutChangeListener(layoutListener);
                attachedListeners.put(view, layoutListener);
            }

            @Override
            public void onViewDetached(View view) {
                view.removeOnLayoutChangeListener(layoutListener);
                attachedListeners.remove(view);
            }
        };
        // This registration stays in place until release unregisters it.
        ViewObserverRegistry.instance().register(viewObserver);
    }

    // Decodes an encoded string constant using the keyed xor cipher.
    private static String decodeMessage(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // Index and step live in shared static state, so the lock keeps concurrent decodes from
        // overwriting each other's counters.
        synchronized (XorCipherState.lock) {
            char[] result = XorCipherState.prepare(messageKey, chars, seed);
            XorCipherState.index = 4;
            // The first four chars of the prepared array act as a key block. Each later char at i
            // is xored with result[i % 4] and (i - 4) * messageKey, cut to 16 bits. For example, i
            // = 6 uses result[2] and 2 * messageKey. Only the chars after the block are returned.
            while (XorCipherState.index < result.length) {
                XorCipherState.step = XorCipherState.index - 4;
                int i = XorCipherState.index;
                result[i] = (char) (result[i] ^ result[i % 4] ^ XorCipherState.step * messageKey);
                XorCipherState.index++;
            }
            return new String(result, 4, result.length - 4);
        }
    }

    /**
     * Uses the config field as it is when the task runs, not as it was when the list was built.
     */
    private void attachAll(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            scanView(views.get(i), config);
        }
    }

    /**
     * Replaces the whole config. webViewClass keeps any class that was already resolved.
     */
    final void init(JSONObject scanConfig, ScanSettings settings) {
        this.config = new ScanConfig(scanConfig);
        this.settings = settings;
    }

    private static String resolveName() {
        return null;
    }

    /**
     * With a non-null scope the search stays under that view. With a null scope it covers the
     * whole activity. Both searches apply the same class, hidden, id and tag filters and append
     * results to collector.
     */
    static <E extends View> void findViews(Activity activity,
                                           View scope,
                                           Class<E> clazz,
                                           boolean includeHidden,
                                           List<Integer> ids,
                                           List<String> tags, List<E> collector) {
        if (scope != null) {
            ViewFinder.find(scope, clazz, false, includeHidden, ids, tags, collector);
        } else {
            ViewFinder.findInActivity(activity, clazz, includeHidden, ids, tags, collector);
        }
    }

    public final void onViewLaidOut(final View view) {
        try {
            if (webViewClass == null) {
                // Class.forName throws when the name cannot be found. The catch below then reports
                // the error and calls release, so a bad class name stops all later scanning.
                webViewClass = Class.forName(config.className);
            }
            // With no current activity there is nothing to scan, so this layout pass is dropped.
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            // Skip views hosted by an excluded activity.
            if (!config.excludedActivities.isEmpty()) {
                Activity viewActivity = ViewFinder.getActivity(view);
                if (viewActivity != null && config.excludedActivities.contains(viewActivity.getClass().getName())) {
                    return;
                }
            }
            MainThreadExecutor.execute(new Task() {
                @Override
                public void run() {
                    // Clearing first keeps candidates from an earlier layout pass out of this one.
                    pendingViews.clear();
                    findViews(activity, view, webViewClass, config.includeHidden, config.ids, config.tags, pendingViews);
                    // The laid-out view is checked on its own with a null activity and added when
                    // it matches the class, id and tag filters.
                    if (ViewFinder.matches(view, webViewClass, null, config.ids, config.tags)) {
                        pendingViews.add(view);
                    }
                    // The copy lets a later task clear and refill pendingViews while this list is
                    // still waiting in a posted task.
                    final List<View> list = new ArrayList<>(pendingViews);
                    // postToMain defaults to true when the config lacks it, so attaching normally
                    // happens in a second posted task.
                    if (config.postToMain) {
                        MainThreadExecutor.post(new Task() {
                            @Override
                            public void run() {
                                attachAll(list);
                            }
                        });
                    } else {
                        attachAll(list);
                    }
                }
            });
        } catch (Throwable e) {
            // The report message is made from decoded text, the configured class name and the
            // exception's message.
            ErrorReporter.report(decodeChars((char) (40517 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), Color.blue(0), 14 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), decodeChars((char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 14, Drawable.resolveOpacity(0, 0) + 20).intern() + config.className + decodeChars((char) (31517 - MotionEvent.axisFromString("")), View.MeasureSpec.getMode(0) + 34, 3 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern() + e.getLocalizedMessage());
            // Releasing here detaches this scanner completely after any failure in scheduling or
            // resolution.
            release();
        }
    }

    /**
     * reset(null) runs first, and unregistering next stops new views from gaining the listener.
     */
    final void release() {
        reset(null);
        ViewObserverRegistry.instance().unregister(viewObserver);
        // The strong copy holds the views while their listeners are removed, so weak entries
        // cannot vanish in the middle of the loop.
        Set<View> allAttached = new HashSet<>(attachedListeners.keySet());
        attachedListeners.clear();
        for (View view : allAttached) {
            view.removeOnLayoutChangeListener(layoutListener);
        }
    }

    private void scanView(View view, ScanConfig scanConfig) {
        // A null settings object accepts every view. Otherwise both the package-prefix check and
        // settings.accepts must pass.
        if (matchesView(view)) {
            // In recursive mode the matched view is attached directly with an empty JSON object
            // and null state. This happens once, unless reattach makes later passes call onAttach
            // again.
            if (scanConfig.recursive) {
                WebViewScanner previousScanner = scannedViews.get(view);
                if (previousScanner == null) {
                    scannedViews.put(view, this);
                    onAttach(new JSONObject(), view, null);
                } else {
                    if (scanConfig.reattach) {
                        onAttach(new JSONObject(), view, null);
                    }
                }
            } else {
                // In non-recursive mode the WebViews under the view, plus the view itself if it is
                // one, each get their own session.
                ArrayList<WebView> collector = new ArrayList<>();
                ViewFinder.find(view, WebView.class, false, scanConfig.includeHidden, scanConfig.ids, scanConfig.tags, collector);

                if (view instanceof WebView) {
                    collector.add((WebView) view);
                }

                for (WebView webView : collector) {
                    WebViewScanner previousScanner = scannedViews.get(webView);
                    // The WebView must not be handled yet, and its class name must start with
                    // packagePrefix. An empty prefix accepts every class, because startsWith("")
                    // is true.
                    if (previousScanner == null && webView.getClass().getName().startsWith(scanConfig.packagePrefix)) {
                        WebViewSession session = new WebViewSession();
                        webViews.put(webView, session);
                        List<String> activityNames;
                        // No activity names gives the session a null list instead of an empty one.
                        if (TextUtils.isEmpty(scanConfig.activityNames)) {
                            activityNames = null;
                        } else {
                            // String.split treats the decoded separator as a regular expression.
                            activityNames = Arrays.asList(scanConfig.activityNames.split(decodeChars((char) (KeyEvent.getDeadChar(0, 0) + 4045), View.combineMeasuredStates(0, 0) + 37, -(byte) KeyEvent.getModifierMetaStateMask()).intern()));
                        }
                        session.init(scanConfig.sessionName, activityNames, scanConfig.matchClass, scanConfig.cacheResults, scanConfig.trackLoad);
                        session.setResultData(createResultData());
                        // The session is stored in webViews before it is set up. It gets its name
                        // after attach: a hashCode of 255 becomes "ff".
                        session.attach(webView);
                        session.setName(Integer.toHexString(webView.hashCode()));
                        // Marking the WebView last means a throw during session setup leaves it
                        // unmarked, so a later pass can try it again.
                        scannedViews.put(webView, this);
                    }
                }
            }
        }
    }

    /**
     * Adapter that casts the untyped view and state arguments to WebView and Activity and forwards
     * each one to this handler's method of the same name. Arguments of other types throw
     * ClassCastException.
     */
    private ResultData<WebView, Activity> createResultData() {
        return new ResultDispatcher.Callbacks() {
            @Override
            public void onScan(JSONObject json, Object view, Object state) {
                WebViewScanner.this.onScan(json, (WebView) view, (Activity) state);
            }

            @Override
            public void onAttach(JSONObject json, Object view, Object extra, Object state) {
                WebViewScanner.this.onAttach(json, (WebView) view, extra, (Activity) state);
            }

            @Override
            public void onAttach(JSONObject json, Object view, Object state) {
                WebViewScanner.this.onAttach(json, (WebView) view, (Activity) state);
            }

            @Override
            public void onDetach(JSONObject json, Object view, Object state) {
                WebViewScanner.this.onDetach(json, (WebView) view, (Activity) state);
            }

            @Override
            public void onReport(JSONObject json, Object view, Object state) {
                WebViewScanner.this.onReport(json, (WebView) view, (Activity) state);
            }

            @Override
            public void onReport(JSONObject json, Object view, Object extra, Object state) {
                WebViewScanner.this.onReport(json, (WebView) view, extra, (Activity) state);
            }

            @Override
            public void onClear(JSONObject json, Object view, Object state) {
                WebViewScanner.this.onClear(json, (WebView) view, (Activity) state);
            }

            @Override
            public void onClear(JSONObject json, Object view, Object extra, Object state) {
                WebViewScanner.this.onClear(json, (WebView) view, extra, (Activity) state);
            }
        };
    }

    private static boolean matchesPackage(View view, List<String> prefixes) {
        // A null or empty prefix list accepts every view. Otherwise the view's package must start
        // with at least one prefix, after that prefix is cut to its first three parts. Prefixes
        // that become empty or null are skipped.
        if (prefixes != null && !prefixes.isEmpty()) {
            String pkg = view.getClass().getPackage().getName();
            for (String prefix : prefixes) {
                if (!TextUtils.isEmpty(prefix = shortenPackage(prefix)) && pkg.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // Decodes an encoded string constant from the shared key table.
    private static String decodeChars(char seed, int start, int length) {
        synchronized (CharCipherState.lock) {
            char[] result = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                int i = CharCipherState.index;
                result[i] = (char) (keyChars[start + i] ^ i * charKey ^ seed);
                CharCipherState.index = i + 1;
            }
            return new String(result);
        }
    }

    /**
     * The settings null check comes first, so without settings even the package filter is skipped.
     */
    private boolean matchesView(View view) {
        if (settings == null) {
            return true;
        }
        if (!matchesPackage(view, config.packagePrefixes) || !settings.accepts(view)) {
            return false;
        }
        return true;
    }

    private static String shortenPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // Both the split and the join use decoded separators.
            List<String> parts = Arrays.asList(packageName.split(decodeChars((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), TextUtils.indexOf("", '0') + 39, (ViewConfiguration.getTouchSlop() >> 8) + 3).intern()));
            // More than three parts are cut to the first three, joined again. Three or fewer are
            // returned as they are, and null or empty input gives null.
            if (parts.size() > 3) {
                return TextUtils.join(decodeChars((char) ((ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1) + 51692), 41 - ExpandableListView.getPackedPositionGroup(0), (KeyEvent.getMaxKeyCode() >> 16) + 1).intern(), parts.subList(0, 3));
            }
            return packageName;
        }
        return null;
    }


    /**
     * Scan options read once from JSON. Setters are private, and the ones for lists ignore null so
     * the empty defaults remain.
     */
    public final class ScanConfig {
        private String className;
        private String packagePrefix;
        private String sessionName;
        private boolean cacheResults;
        private String activityNames;
        private boolean reattach;
        boolean includeHidden;
        private boolean matchClass;
        private boolean recursive;
        boolean postToMain;
        private boolean trackLoad;
        List<Integer> ids = new ArrayList<>();
        private List<String> excludedActivities = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        private List<String> packagePrefixes = new ArrayList<>();

        public ScanConfig() {
        }

        private ScanConfig setReattach(boolean reattach) {
            this.reattach = reattach;
            return this;
        }

        private ScanConfig setActivityNames(String activityNames) {
            this.activityNames = activityNames;
            return this;
        }

        private ScanConfig setSessionName(String sessionName) {
            this.sessionName = sessionName;
            return this;
        }

        private ScanConfig setPackagePrefix(String packagePrefix) {
            this.packagePrefix = packagePrefix;
            return this;
        }

        private ScanConfig setClassName(String className) {
            this.className = className;
            return this;
        }

        private ScanConfig setCacheResults(boolean cacheResults) {
            this.cacheResults = cacheResults;
            return this;
        }

        private ScanConfig setMatchClass(boolean matchClass) {
            this.matchClass = matchClass;
            return this;
        }

        private ScanConfig setRecursive(boolean recursive) {
            this.recursive = recursive;
            return this;
        }

        private ScanConfig setIncludeHidden(boolean includeHidden) {
            this.includeHidden = includeHidden;
            return this;
        }

        private ScanConfig setPostToMain(boolean postToMain) {
            this.postToMain = postToMain;
            return this;
        }

        private ScanConfig setTrackLoad(boolean trackLoad) {
            this.trackLoad = trackLoad;
            return this;
        }

        public ScanConfig(JSONObject scanConfig) {
            // Missing keys fall back to the org.json defaults: optString gives an empty string and
            // optBoolean gives false. matchClass and postToMain pass true as their default
            // instead.
            setClassName(scanConfig.optString(decodeText(14 + (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1), false, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 166, "", (ExpandableListView.getPackedPositionForGroup(0) < 0 ? -1 : ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : 1) + 7).intern()));
            setPackagePrefix(scanConfig.optString(decodeKeyed("", TextUtils.indexOf("", '0') + 1).intern()));
            setSessionName(scanConfig.optString(decodeKeyed("", ViewConfiguration.getScrollBarSize() >> 8).intern()));
            setCacheResults(scanConfig.optBoolean(decodeText((ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1) + 15, true, 169 - View.resolveSizeAndState(0, 0, 0), "", 14 - KeyEvent.keyCodeFromString("")).intern()));
            scanConfig.optBoolean(decodeKeyed("", 48 - AndroidCharacter.getMirror('0')).intern());
            setActivityNames(scanConfig.optString(decodeText(9 - TextUtils.getCapsMode("", 0, 0), false, Gravity.getAbsoluteGravity(0, 0) + 173, "", (SystemClock.elapsedRealtime() < 0 ? -1 : SystemClock.elapsedRealtime() == 0 ? 0 : 1) + 6).intern()));
            setRecursive(scanConfig.optBoolean(decodeKeyed("", 1 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1)).intern()));
            setReattach(scanConfig.optBoolean(decodeText(Color.alpha(0) + 18, false, 168 - Color.blue(0), "", 11 - View.resolveSizeAndState(0, 0, 0)).intern()));
            setIncludeHidden(scanConfig.optBoolean(decodeText((ViewConfiguration.getEdgeSlop() >> 16) + 9, false, View.getDefaultSize(0, 0) + 176, "", View.combineMeasuredStates(0, 0) + 6).intern()));
            setMatchClass(scanConfig.optBoolean(decodeText(13 - View.MeasureSpec.getSize(0), false, 173 - (ViewConfiguration.getTapTimeout() >> 16), "", Color.blue(0) + 8).intern(), true));
            setTrackLoad(scanConfig.optBoolean(decodeKeyed("", ViewConfiguration.getDoubleTapTimeout() >> 16).intern()));
            setPostToMain(scanConfig.optBoolean(decodeKeyed("", (ViewConfiguration.getScrollFriction() > 0.0f ? 1 : ViewConfiguration.getScrollFriction() == 0.0f ? 0 : -1) - 1).intern(), true));
            // The list setters drop a null result, so a missing array leaves the existing empty
            // list in place.
            setIds(JsonUtils.toList(scanConfig.optJSONArray(decodeText(7 - ExpandableListView.getPackedPositionType(0L), false, TextUtils.getCapsMode("", 0, 0) + 171, "", (SystemClock.elapsedRealtime() < 0 ? -1 : SystemClock.elapsedRealtime() == 0 ? 0 : 1) + 1).intern())));
            setExcludedActivities(JsonUtils.toList(scanConfig.optJSONArray(decodeText(18 - (ViewConfiguration.getTapTimeout() >> 16), true, Color.blue(0) + 171, "", View.resolveSize(0, 0) + 3).intern())));
            setTags(JsonUtils.toList(scanConfig.optJSONArray(decodeText((android.os.Process.myTid() >> 22) + 13, true, 172 - Color.alpha(0), "", 12 - KeyEvent.getDeadChar(0, 0)).intern())));
            setPackagePrefixes(JsonUtils.toList(scanConfig.optJSONArray(decodeKeyed("", -1 - ImageFormat.getBitsPerPixel(0)).intern())));
        }

        // Decodes an encoded string constant using the keyed xor cipher.
        private static String decodeKeyed(String encoded, int seed) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            synchronized (XorCipherState.lock) {
                // Same routine as decodeMessage, but keyed with cipherKey.
                char[] result = XorCipherState.prepare(cipherKey, chars, seed);
                XorCipherState.index = 4;
                while (XorCipherState.index < result.length) {
                    XorCipherState.step = XorCipherState.index - 4;
                    int i = XorCipherState.index;
                    result[i] = (char) (result[i] ^ result[i % 4] ^ XorCipherState.step * cipherKey);
                    XorCipherState.index++;
                }
                return new String(result, 4, result.length - 4);
            }
        }

        private ScanConfig setTags(List<String> tags) {
            if (tags != null) this.tags = tags;
            return this;
        }

        private ScanConfig setExcludedActivities(List<String> excludedActivities) {
            if (excludedActivities != null) this.excludedActivities = excludedActivities;
            return this;
        }

        private ScanConfig setPackagePrefixes(List<String> packagePrefixes) {
            if (packagePrefixes != null) this.packagePrefixes = packagePrefixes;
            return this;
        }

        private ScanConfig setIds(List<Integer> ids) {
            if (ids != null) this.ids = ids;
            return this;
        }

        /**
         * Multiplied by the step index and xored into each char in decodeKeyed.
         */
        private static long cipherKey = -6187910030764481974L;
        /**
         * Subtracted from every char in decodeText after the shift is added.
         */
        private static int offset = 67;

        // Decodes an encoded string constant by shifting, rotating and optionally reversing its chars.
        private static String decodeText(int length, boolean flag, int shift, String encoded, int rotation) {
            // encoded must hold at least length chars and rotation must not exceed length, or the
            // copies below go out of bounds.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            synchronized (ShiftRotateState.lock) {
                char[] tempChars = new char[length];
                ShiftRotateState.index = 0;
                while (ShiftRotateState.index < length) {
                    ShiftRotateState.current = chars[ShiftRotateState.index];
                    // Each char becomes char + shift - offset, cut to 16 bits. For example, 100
                    // with shift 170 gives 270 - 67 = 203.
                    tempChars[ShiftRotateState.index] = (char) (ShiftRotateState.current + shift);
                    tempChars[ShiftRotateState.index] -= offset;
                    ShiftRotateState.index++;
                }
                // This rotates left by rotation places: chars from that index move to the front
                // and the first ones wrap to the end. With length 5 and rotation 2, abcde becomes
                // cdeab.
                if (rotation > 0) {
                    ShiftRotateState.rotation = rotation;
                    char[] swapped = new char[length];
                    System.arraycopy(tempChars, 0, swapped, 0, length);
                    System.arraycopy(swapped, 0, tempChars, length - ShiftRotateState.rotation, ShiftRotateState.rotation);
                    System.arraycopy(swapped, ShiftRotateState.rotation, tempChars, 0, length - ShiftRotateState.rotation);
                }
                // When flag is set, the rotated chars are returned in reverse order, so cdeab
                // becomes baedc.
                if (flag) {
                    char[] reversed = new char[length];
                    for (ShiftRotateState.index = 0; ShiftRotateState.index < length; ShiftRotateState.index++) {
                        reversed[ShiftRotateState.index] = tempChars[length - ShiftRotateState.index - 1];
                    }
                    tempChars = reversed;
                }
                return new String(tempChars);
            }
        }
    }
}
