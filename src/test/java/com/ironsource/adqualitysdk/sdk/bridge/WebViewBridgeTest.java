/*
 * Checks how WebViewBridge turns a script function and extra arguments into Android listeners,
 * proxies, callbacks and tasks, and how it installs them. handler appends each argument list it
 * gets to calls and returns "r", so tests assert what reached the script and in what order. The
 * factories take the function first and extras after; when the platform fires, its own values come
 * ahead of the extras.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.ValueCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    private final WebViewBridge bridge = new WebViewBridge();
    private final Context context = new ScriptContext("test");
    /**
     * An empty scope passed where a BridgeScope is required; none of these tests reads from it.
     */
    private final BridgeScope scope = new BridgeScope() {
    };
    private final List<List<Object>> calls = new ArrayList<>();
    // The script function: records its arguments and returns "r".
    private final JsArgs handler = (s, c, args) -> {
        calls.add(args);
        return new Result("r");
    };

    private static List<Object> list(Object... values) {
        return Arrays.asList(values);
    }

    private static View newView() {
        return new View(RuntimeEnvironment.getApplication());
    }

    @Test
    public void completionCallsHandlerWithPlayerThenExtras() {
        MediaPlayer player = new MediaPlayer();
        Object listener = bridge.createCompletionListener(context, list(handler, "extra"), scope);
        bridge.setMediaCompletion(list(player, listener));
        shadowOf(player).invokeCompletionListener();
        // The order is the script listener, the platform listener actually installed, the player,
        // and then "extra".
        assertEquals(list(listener, shadowOf(player).getOnCompletionListener(), player, "extra"), calls.get(0));
    }

    @Test
    public void flagInstallsListenerAsGivenElseWrapped() throws Exception {
        MediaPlayer player = new MediaPlayer();
        Object listener = bridge.createCompletionListener(context, list(handler), scope);
        // With true the listener is installed as given, read back through the adapter's field;
        // with false it is wrapped in a ForwardingCompletionListener.
        bridge.setMediaCompletion(list(player, listener, true));
        assertSame(listener, installed(shadowOf(player).getOnCompletionListener()));
        bridge.setMediaCompletion(list(player, listener, false));
        assertTrue(installed(shadowOf(player).getOnCompletionListener()) instanceof WebViewBridge.ForwardingCompletionListener);
    }

    // The script-facing listener held by an installed adapter.
    private static Object installed(Object adapter) throws Exception {
        // Reflection reads the adapter's private "listener" field.
        Field field = adapter.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        return field.get(adapter);
    }

    @Test
    public void clickCallsHandlerWithViewThenExtrasAndListenerReadsBack() {
        View view = newView();
        Object listener = bridge.createViewClickListener(context, list(handler, "extra"), scope);
        bridge.setViewClickListener(list(view, listener));
        // performClick returns true because a click listener is installed on the view.
        assertTrue(view.performClick());
        // Reads back the listener installed on the view, which is a ViewClickEvents wrapping the
        // script listener.
        View.OnClickListener installed = WebViewBridge.getClickListener(list(view));
        assertTrue(installed instanceof ViewClickEvents);
        assertEquals(list(listener, installed, view, "extra"), calls.get(0));
    }

    @Test
    public void proxyCallsReachHandler() throws Exception {
        // The arguments are the interface, the function, a flag and a name. The function gets the
        // name, then the method name, and call() returns the function's "r".
        Callable<?> proxy = (Callable<?>) bridge.createProxyObject(context, list(Callable.class, handler, true, "fn"));
        assertEquals("r", proxy.call());
        assertEquals(list("fn", "call"), calls.get(0));
        // A handler that is not a script function gets the same method called on it.
        Runnable plain = () -> calls.add(null);
        ((Runnable) bridge.createProxyObject(context, list(Runnable.class, plain))).run();
        assertEquals(2, calls.size());
    }

    @Test
    public void listenerProxyJoinsTheTrackersSetAndHearsCallbacks() {
        JsArgs script = (s, c, args) -> {
            calls.add(args);
            return new Result(null);
        };
        ActivityListener proxy = (ActivityListener) bridge.createProxyObject(context,
                list(ActivityListener.class, script, true, "fn"));
        // Cast to the implementation so its lifecycle callback can be called directly, without
        // driving a real activity.
        ActivityTracker.ActivityTrackerImpl tracker = (ActivityTracker.ActivityTrackerImpl) ActivityTracker.getInstance();
        tracker.addListener(proxy);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        tracker.onActivityPaused(activity);
        // Removed again so the shared tracker does not keep the proxy for later tests.
        tracker.removeListener(proxy);
        assertEquals(list(list("fn", "onActivityPaused", activity)), calls);
    }

    @Test
    public void jsCallbackTaskRunsHandlerAndRegisters() throws Exception {
        // The nested list is the exact argument list the function receives when the task runs.
        ScriptTask task = bridge.createJsCallback(context, list(handler, list("a")), scope);
        WebViewBridge.registerTask(list(task));
        // registerTask adds the task to TaskRegistry's shared set, and unregisterTask removes it.
        assertTrue(TaskRegistry.getInstance().tasks.contains(task));
        task.run();
        assertEquals(list("a"), calls.get(0));
        WebViewBridge.unregisterTask(list(task));
        assertFalse(TaskRegistry.getInstance().tasks.contains(task));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void valueCallbackHandsValueThenExtrasThenCleansUp() {
        ValueCallback<Object> callback = (ValueCallback<Object>) bridge.createCallback(context, list(handler, handler, "e"), scope);
        callback.onReceiveValue("v");
        // Both functions are called, each with the value first and then "e".
        assertEquals(list(list("v", "e"), list("v", "e")), calls);
    }

    @Test
    public void sizeListenerGetsViewWidthHeightThenExtras() {
        View view = newView();
        view.addOnLayoutChangeListener((View.OnLayoutChangeListener) bridge.createSizeListener(context, list(handler, "e"), scope));
        // layout(0, 0, 10, 20) gives width 10 and height 20, which come after the view and before
        // "e".
        view.layout(0, 0, 10, 20);
        assertEquals(list(view, 10, 20, "e"), calls.get(0));
    }

    @Test
    public void functionCallbackPassesArgsThenExtras() {
        JsArgs function = (JsArgs) bridge.createFunctionCallback(context, list(handler, "e"), scope);
        // invoke's own arguments come first, the extras after, and the function's result is passed
        // back.
        assertEquals("r", function.invoke(null, null, list(1)).getValue());
        assertEquals(list(1, "e"), calls.get(0));
    }

    @Test
    public void missingHandler() {
        // This catch path's decoder reads past its emptied table, so the failure escapes.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> bridge.createViewClickListener(context, list(), scope));
        // This one's decoder gives "": the missing cleanup function is logged and no callback is made.
        assertNull(bridge.createCallback(context, list(handler), scope));
    }
}
