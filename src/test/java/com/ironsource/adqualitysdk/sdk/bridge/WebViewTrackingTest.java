/*
 * Robolectric tests that put a real WebView in a live activity and check which client and chrome
 * events reach the holder, its ResultData and the session listeners. Every proxy made by recorder
 * appends to calls and args in invocation order, so assertions on calls check both which methods
 * ran and how often. setUp builds the session, adds a UrlCommandListener for the holder and only
 * then asks the factory for a client, and each test works on that shared set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebViewTrackingTest {

    /**
     * createState returns a fixed "state" so tests can check it is passed through, and checked
     * counts checkPage calls, which is the sign that a page reached the holder.
     */
    static final class Holder extends WebViewHolder<String> {
        int checked;

        @Override
        String createState(WebView webView) {
            return "state";
        }

        @Override
        void checkPage(WebView webView) {
            checked++;
        }
    }

    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private Activity activity;
    private WebView webView;
    private Holder holder;
    private WebViewSession session;
    private WebViewClient client;

    // A stand-in for an interface that records each call as name + arg count.
    private <T> T recorder(Class<T> type, Object result) {
        // Each entry is the method name followed by the argument count, so a four-argument onClear
        // call is recorded as "onClear4".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName() + a.length);
            args.add(a);
            return result;
        }));
    }

    @Before
    public void setUp() {
        // setup() takes the activity through its lifecycle, and with setContentView plus idling
        // the looper the WebView is attached to a window, which
        // initAddsWhetherWebViewIsAttachedToWindow relies on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        activity.setContentView(webView);
        ShadowLooper.idleMainLooper();
        holder = new Holder();
        // Routes every ResultData call the holder makes into calls and args.
        holder.resultData = recorder(ResultCache.ResultData.class, null);
        session = WebViewSession.create(webView, "session");
        session.addListener(new UrlCommandListener(holder));
        client = WebViewClientFactory.createClient(webView);
    }

    /**
     * Resets the counter and re-inits the holder, then fires onPageFinished and drains the main
     * looper so any posted work runs before the count is read.
     */
    private int pageFinished(List<String> prefixes, boolean trackOnLoad, String url) {
        holder.checked = 0;
        holder.init("name", prefixes, true, trackOnLoad, false);
        client.onPageFinished(webView, url);
        ShadowLooper.idleMainLooper();
        return holder.checked;
    }

    @Test
    public void finishedPageReachesHolderOnlyForAllowedUrls() {
        List<String> prefixes = Arrays.asList("https://a.test/", "https://ok.test/");
        assertEquals(1, pageFinished(prefixes, true, "https://ok.test/page"));
        // A null prefix list lets any URL through while trackOnLoad is true.
        assertEquals(1, pageFinished(null, true, "https://any.test/"));
        // "ok.test/" appears only in the middle of this URL, and that alone does not let it
        // through.
        assertEquals(0, pageFinished(prefixes, true, "https://other.test/ok.test/"));
        // With trackOnLoad false nothing is checked, even with no prefix list.
        assertEquals(0, pageFinished(null, false, "https://any.test/"));
    }

    @Test
    public void receivedErrorIsHandedToResultDataAsWebError() throws Exception {
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net down", "https://x.test/");

        // Exactly one call: a report JSON, the WebView, the listener added in setUp, and the
        // holder's state.
        assertEquals(Arrays.asList("onClear4"), calls);
        Object[] a = args.get(0);
        JSONObject error = ((JSONObject) a[0]).getJSONObject(ReportKeys.ERROR);
        assertEquals("net down", error.getString(ReportKeys.ERROR_MESSAGE));
        assertEquals(ReportKeys.WEB_ERROR, error.getString(ReportKeys.ERROR_TYPE));
        assertSame(webView, a[1]);
        assertTrue(a[2] instanceof UrlCommandListener);
        assertEquals("state", a[3]);
    }

    @Test
    public void initAddsWhetherWebViewIsAttachedToWindow() throws Exception {
        JSONObject attached = new JSONObject();
        holder.handleInit(attached, webView, "state");
        JSONObject detached = new JSONObject();
        // This second WebView is never set as content, so it is detached.
        holder.handleInit(detached, new WebView(activity), "state");

        assertTrue(attached.getBoolean(ReportKeys.ATTACHED_TO_WINDOW));
        assertFalse(detached.getBoolean(ReportKeys.ATTACHED_TO_WINDOW));
        assertEquals(Arrays.asList("onAttach3", "onAttach3"), calls);
        // handleInit fills the caller's own JSONObject, not a copy.
        assertSame(attached, args.get(0)[0]);
    }

    @Test
    public void wrappedWebViewReportsFullProgressAsLoadedUntilDisposed() {
        assertFalse(WebViewClientFactory.isWrapped(webView));
        session.wrap();
        assertTrue(WebViewClientFactory.isWrapped(webView));

        // At 50 percent nothing is checked; at 100 percent one check runs, and after dispose a
        // further 100 adds none.
        webView.getWebChromeClient().onProgressChanged(webView, 50);
        assertEquals(0, holder.checked);
        webView.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(1, holder.checked);

        session.dispose();
        webView.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(1, holder.checked);
        assertFalse(session.isActive());
    }

    @Test
    public void wrappedClientTakesCommandUrlsAndHandsTheRestToTheAppsClient() {
        final List<String> app = new ArrayList<>();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                app.add(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                app.add("finished " + url);
            }
        });
        // Swaps setUp's UrlCommandListener for a recorder so listener calls show up in calls.
        session.removeListener(session.listeners.get(0));
        session.addListener(recorder(WebViewEventListener.class, null));
        session.wrap();
        WebViewClient wrapped = webView.getWebViewClient();

        assertTrue(wrapped.shouldOverrideUrlLoading(webView, request("app://cmd?data")));
        assertFalse(wrapped.shouldOverrideUrlLoading(webView, request("market://details")));
        assertFalse(wrapped.shouldOverrideUrlLoading(webView, request("https://x.test/cmd?data")));
        wrapped.onPageFinished(webView, "https://x.test/");

        assertEquals(Arrays.asList("onUrlCommand3", "onPageFinished3"), calls);
        assertEquals("app://cmd?data", args.get(0)[1]);
        assertEquals("cmd?data", args.get(0)[2]);
        // The app's client sees neither the consumed command nor anything beyond its own two
        // methods.
        assertEquals(Arrays.asList("market://details", "https://x.test/cmd?data", "finished https://x.test/"), app);
    }

    @Test
    public void aSecondCreateKeepsTheFirstSessionsListeners() {
        WebViewSession.create(webView, "again");
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net down", "https://x.test/");
        // Still exactly one onClear4, so the second create neither drops nor duplicates the first
        // session's path.
        assertEquals(Arrays.asList("onClear4"), calls);
    }

    private WebResourceRequest request(String url) {
        // Every method answers with the Uri, so this only suits callers that read getUrl.
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }
}
