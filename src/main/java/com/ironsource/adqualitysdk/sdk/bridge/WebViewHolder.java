/*
 * Manages a set of WebViews for one named handler. Each added WebView gets a WebViewSession and
 * its own UrlCommandListener, and the first one added becomes the session that getResultData and
 * getWebView read. Layout changes and listener events lead to checkPage, which, when the holder is
 * enabled and the session is active, wraps the WebView's client if it is not already wrapped and
 * applies the TrackingConfig built by init. Incoming JSON gets a window-attachment flag or loses
 * its command key before the base handleInit and handleMessage run. Subclasses supply createState,
 * the per-call state passed along with the JSON. Until init runs, enabled is false and checkPage
 * does nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewHolder<T> extends BaseWebViewHandler implements View.OnLayoutChangeListener {

    /**
     * Weak keys let an entry disappear once its WebView is otherwise unreachable; release also
     * clears the map explicitly.
     */
    private Map<WebView, WebViewSession> sessions = new WeakHashMap<>();

    /**
     * Holds one listener per added WebView, kept in the list so release can detach every one of
     * them.
     */
    private List<WebViewEventListener> listeners = new ArrayList<>();

    private boolean enabled;

    /**
     * Set by the first addWebView after construction or release; later additions never replace it.
     */
    private WebViewSession session;

    private String name;

    /**
     * Read by PageLoadedTask: a null or empty list lets every loaded URL through.
     */
    List<String> allowedPrefixes;

    /**
     * When false, PageLoadedTask dispatches nothing.
     */
    boolean trackOnLoad;

    private TrackingConfig config;

    abstract T createState(WebView webView);

    @Override
    public final String getName(Object target) {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * The name argument goes only into the TrackingConfig, not into the field returned by getName;
     * saveBigCookie is likewise used only by the config.
     */
    final void init(String name, List<String> allowedPrefixes,
                    boolean enabled, boolean trackOnLoad, boolean saveBigCookie) {
        this.enabled = enabled;
        config = new TrackingConfig(name, saveBigCookie);
        this.trackOnLoad = trackOnLoad;
        this.allowedPrefixes = allowedPrefixes;
    }


    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            if (view instanceof WebView) {
                WebView webView = (WebView) view;
                // Only views registered through addWebView are checked, because checkPage looks up
                // their session in the map.
                if (sessions.containsKey(webView)) {
                    checkPage(webView);
                }
            }
        } catch (Throwable th) {
            // Any throwable from the check is reported with the last flag false, so it never
            // escapes the layout callback.
            ErrorLogger.reportError(decryptString(KeyEvent.keyCodeFromString("") + 16, true, ImageFormat.getBitsPerPixel(0) + 223,
                    "",
                    Color.blue(0) + 5).intern(),
                    decryptString(KeyEvent.normalizeMetaState(0) + 23, true, TextUtils.lastIndexOf("", '0') + 223,
                    "",
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 14).intern(), th, false);
        }
    }

    void checkPage(WebView webView) {
        WebViewSession session = sessions.get(webView);
        // enabled is tested first, so a disabled holder never touches the session.
        if (enabled && session.isActive()) {
            // Wrapping happens only when the client is not already wrapped, so repeated checks
            // from layout changes do not wrap it again.
            if (!WebViewClientFactory.isWrapped(webView)) {
                session.wrap();
            }
            applyConfig(webView);
        }
    }

    private void applyConfig(WebView webView) {
        config.apply(webView);
    }

    @Override
    public final void handleInit(JSONObject jsonObject, Object webView, Object state) {
        attachResult(jsonObject, (WebView) webView, (T) state);
    }

    public final void attachResult(JSONObject jsonObject, WebView webView, T state) {
        // The attachment flag is added before super.handleInit so the base handler sees it. A null
        // view adds nothing, and a JSON put failure is ignored.
        addWindowAttached(jsonObject, webView);
        super.handleInit(jsonObject, webView, state);
    }

    private static void addWindowAttached(JSONObject jsonObject, WebView view) {
        if (view != null) {
            try {
                // True when the view has a window token, which it has only while attached to a
                // window.
                jsonObject.put(ReportKeys.ATTACHED_TO_WINDOW, view.getWindowToken() != null);
            } catch (JSONException e) {
                //Ignore
            }
        }
    }

    @Override
    public final void handleMessage(JSONObject jsonObject, Object webView, Object state) {
        stripCommand(jsonObject, (WebView) webView, (T) state);
    }

    private void stripCommand(JSONObject jsonObject, WebView webView, T state) {
        // Removes the command key before the base handler sees the message, as the
        // UrlCommandListener update path does.
        jsonObject.remove(ReportKeys.COMMAND);
        super.handleMessage(jsonObject, webView, state);
    }

    ResultCache.ResultData getResultData() {
        return session != null ? session.getResultData() : null;
    }

    public WebView getWebView() {
        return session != null ? session.getWebView() : null;
    }

    public final void addWebViews(List<WebView> webViews) {
        if (webViews != null) {
            for (WebView webView : webViews) {
                addWebView(webView);
            }
        }
    }

    public final void addWebView(WebView webView) {
        // Null views and views already registered are skipped, so adding the same view twice
        // creates only one session and one listener.
        if (webView != null && !sessions.containsKey(webView)) {
            WebViewSession webViewSession = WebViewSession.create(webView,
                    decryptString(TextUtils.lastIndexOf("", '0', 0) + 10, false,
                    208 - ExpandableListView.getPackedPositionChild(0L),
                    "", 1 - TextUtils.indexOf("", "", 0, 0)).intern());
            // the first registered WebView provides the shared session
            if (session == null) {
                session = webViewSession;
            }
            sessions.put(webView, webViewSession);
            WebViewEventListener listener = createListener();
            listeners.add(listener);
            webViewSession.addListener(listener);
            // The page is checked immediately, and then checked again on every layout change
            // through onLayoutChange.
            checkPage(webView);
            webView.addOnLayoutChangeListener(this);
        }
    }

    public final void release() {
        // Each view loses this layout listener, and its session has every listener in the list
        // removed, including listeners created for other views.
        Iterator<WebView> iterator = sessions.keySet().iterator();
        while (iterator.hasNext()) {
            WebView webView = iterator.next();
            webView.removeOnLayoutChangeListener(this);
            WebViewSession webViewSession = sessions.get(webView);
            for (WebViewEventListener listener : listeners) {
                webViewSession.removeListener(listener);
            }
        }
        // Clearing these lists lets the next addWebView set a new shared session.
        listeners.clear();
        session = null;
        sessions.clear();
    }

    private WebViewEventListener createListener() {
        return new UrlCommandListener(this);
    }

    /**
     * URL-decodes the data and parses it as JSON. An empty decoded string, or any decoding or
     * parsing exception, returns an empty JSONObject, so callers never get null; exceptions are
     * logged first.
     */
    static JSONObject parseJson(String data) {
        try {
            String decoded = URLDecoder.decode(data,
                    decryptString(5 - Color.green(0), true, TextUtils.indexOf("", '0', 0) + 194,
                    "", 3 - Gravity.getAbsoluteGravity(0, 0)).intern());
            if (!TextUtils.isEmpty(decoded)) {
                return new JSONObject(decoded);
            }
        } catch (Exception e) {
            DebugLogger.error(decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 17, true, 221 - ImageFormat.getBitsPerPixel(0),
                    "",
                    TextUtils.indexOf("", '0', 0, 0) + 6).intern(),
                    decryptString(17 - TextUtils.lastIndexOf("", '0'), false,
                    222 - (ViewConfiguration.getEdgeSlop() >> 16),
                    "",
                    13 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), e);
        }
        return new JSONObject();
    }

    /**
     * Decodes an obfuscated string: shifts each char, rotates the result by
     * {@code key} and optionally reverses it.
     */
    private static String decryptString(int capacity, boolean reverse, int overflowMode, String message, int key) {
        char[] messageData = message != null ? message.toCharArray() : null;
        synchronized (ShiftRotateState.lock) {
            // Each of the first capacity chars is shifted by overflowMode - 125, with 16-bit
            // wraparound; for example, an overflowMode of 223 adds 98 to each char.
            char[] messageBuffer = new char[capacity];
            ShiftRotateState.index = 0;
            while (ShiftRotateState.index < capacity) {
                ShiftRotateState.current = messageData[ShiftRotateState.index];
                messageBuffer[ShiftRotateState.index] = (char) (ShiftRotateState.current + overflowMode);
                messageBuffer[ShiftRotateState.index] -= 125;
                ShiftRotateState.index = ShiftRotateState.index + 1;
            }
            // Rotates the buffer left by key, which must not exceed capacity. For example, with
            // capacity 5 and key 2, abcde becomes cdeab.
            if (key > 0) {
                ShiftRotateState.rotation = key;
                char[] copy = new char[capacity];
                System.arraycopy(messageBuffer, 0, copy, 0, capacity);
                System.arraycopy(copy, 0, messageBuffer, capacity - ShiftRotateState.rotation, ShiftRotateState.rotation);
                System.arraycopy(copy, ShiftRotateState.rotation, messageBuffer, 0, capacity - ShiftRotateState.rotation);
            }
            // The reversal is applied after the rotation, so abcde with key 2 and reverse set ends
            // up as baedc.
            if (reverse) {
                char[] reversed = new char[capacity];
                ShiftRotateState.index = 0;
                while (ShiftRotateState.index < capacity) {
                    reversed[ShiftRotateState.index] = messageBuffer[(capacity - ShiftRotateState.index) - 1];
                    ShiftRotateState.index += 1;
                }
                messageBuffer = reversed;
            }
            return new String(messageBuffer);
        }
    }
}
