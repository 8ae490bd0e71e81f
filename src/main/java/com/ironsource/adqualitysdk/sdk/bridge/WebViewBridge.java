/*
 * Exposes bridge functions that a script engine calls with a positional List<Object> of arguments,
 * turning script functions (JsArgs) into native listeners, callbacks, proxies and tasks, and
 * installing listeners on media players and views through PlayerBinder. Each create method binds a
 * handler, the trailing extra arguments, and the caller's BridgeScope and Context. When a native
 * event fires, appendCallbackArgs builds a fresh argument list with the event values first and the
 * bound extras after, and the handler is invoked with it. The set methods install a listener
 * either as given or wrapped in a Forwarding class, chosen by a boolean flag argument. Most create
 * methods catch any exception, log it under the context's name and return null, so a bad argument
 * reaches the script as a null result. The two static counters are read and written by almost
 * every method and are not synchronized.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getArg(args, i, type) reads one typed positional argument and sliceArgs(args, n) takes the tail
 * from index n; every bridge method reads its inputs through these.
 */
public final class WebViewBridge extends BaseFunction {

    /**
     * Every assignment to either counter is a non-negative sum taken % 128, so both always stay in
     * 0..127.
     */
    static int lastIndex;
    static int nextIndex = 1;

    //region Bindings
    public final Object createProxyObject(Context context, List<Object> args) {
        // With only two arguments the proxy is built without full-invoke mode.
        boolean isFullGetInvoke = false;
        Class<?> proxyInterface = getArg(args, 0, Class.class);
        Object handler = getArg(args, 1, Object.class);
        if (args.size() > 2) {
            lastIndex = (nextIndex + 81) % 128;
            isFullGetInvoke = getArg(args, 2, Boolean.class);
        }
        String proxyFunctionName;
        // The proxy's function name defaults to the interface's simple name, so an interface named
        // Runnable gives "Runnable"; ProxyInvocationHandler passes this name to the script only in
        // full-invoke mode.
        if (args.size() > 3) {
            proxyFunctionName = getArg(args, 3, String.class);
        } else {
            proxyFunctionName = proxyInterface.getSimpleName();
        }
        // Calls made on the returned proxy are served by the ProxyInvocationHandler built here
        // with the name, flag and context.
        Object object = ProxyFactory.createProxy(proxyInterface, handler, new ProxyInvocationHandler(proxyFunctionName, isFullGetInvoke, context));
        lastIndex = (nextIndex + 89) % 128;
        return object;
    }

    public final Object createBufferingListener(Context context, List<Object> args, final BridgeScope scope) {
        MediaBufferingEvents.BufferingListener object;
        try {
            // The script function is argument 0, and every argument after it is kept as extras
            // that are passed back on each event.
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            object = new MediaBufferingEvents.BufferingListener() {
                @Override
                public void onBufferingUpdate(MediaBufferingEvents events, MediaPlayer player) {
                    // The script receives the listener itself, the events object and the player,
                    // then the extras, so extras [x] become [listener, events, player, x].
                    handler.invoke(scope, context, appendCallbackArgs(extraArgs, new Object[]{this, events, player}));
                }
            };
        } catch (Exception err) {
            // Any failure while reading arguments is logged under the context's name, and null is
            // returned instead of throwing into the script engine.
            Logger.error(context.getName(), decodeString("", 41668 - TextUtils.indexOf("", '0', 0, 0)).intern(), err);
            return null;
        }
        int i = nextIndex + 87;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            int unused = 11 / 0;
        }
        return object;
    }

    public final Object createCallback(Context context, List<Object> args, final BridgeScope scope) {
        try {
            // onValue and onCleanup are arguments 0 and 1, the extras start at index 2, and the
            // full-invoke flag is read from index 3.
            final JsArgs onValue = getArg(args, 0, JsArgs.class);
            final JsArgs onCleanup = getArg(args, 1, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 2);
            final boolean isFullGetInvoke = getBooleanArg(args, 3);
            ScriptValueCallback object = new ScriptValueCallback(onValue, onCleanup, extraArgs, isFullGetInvoke, scope, context);
            lastIndex = (nextIndex + 89) % 128;
            return object;
        } catch (Exception err) {
            Logger.error(context.getName(), decodeString("", KeyEvent.keyCodeFromString("") + 42451).intern(), err);
            return null;
        }
    }

    public final Object createViewTouchListener(Context context, List<Object> args, final BridgeScope scope) {
        try {
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            ViewTouchEvents.ViewTouchListener object = new ViewTouchEvents.ViewTouchListener() {
                @Override
                public boolean onViewTouch(ViewTouchEvents events, View view, MotionEvent event) {
                    // The script result's getBoolean() becomes the listener's return value, so the
                    // script decides what the touch callback reports.
                    return handler.invoke(scope, context, appendCallbackArgs(extraArgs, new Object[]{this, events, view, event})).getBoolean();
                }
            };
            lastIndex = (nextIndex + 11) % 128;
            return object;
        } catch (Exception err) {
            // As in the other create methods, an argument failure is logged under the context's
            // name and the script gets null.
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.error(context.getName(), decodeText((short) (90 - TextUtils.getTrimmedLength("")), 1850263995 + (android.os.Process.getThreadPriority(0) + 20 >> 6), -26 + (ViewConfiguration.getScrollDefaultDelay() >> 16), 668718719 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)), (byte) View.combineMeasuredStates(0, 0)).intern(), err);
            return null;
        }
    }

    public final Object createCompletionListener(Context context, List<Object> args, final BridgeScope scope) {
        try {
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            MediaEvents.CompletionListener object = new MediaEvents.CompletionListener() {
                @Override
                public void onCompletion(MediaEvents events, MediaPlayer player) {
                    // Same argument layout as the buffering listener: [listener, events, player]
                    // followed by the extras.
                    handler.invoke(scope, context, appendCallbackArgs(extraArgs, new Object[]{this, events, player}));
                }
            };
            nextIndex = (lastIndex + 103) % 128;
            return object;
        } catch (Exception err) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Logger.error(context.getName(), decodeText((short) (View.MeasureSpec.makeMeasureSpec(0, 0) - 102), 1850263995 - (ViewConfiguration.getKeyRepeatDelay() >> 16), -26 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), 668718791 + (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), (byte) (-1 - TextUtils.indexOf("", '0', 0))).intern(), err);
            return null;
        }
    }

    /**
     * Takes no Context or scope because it only installs an existing buffering listener on a
     * player and builds nothing that calls back into a script.
     */
    public final Object createPlaybackListener(List<Object> args) {
        MediaBufferingEvents.BufferingListener listener;
        MediaPlayer mediaPlayer;
        lastIndex = (nextIndex + 43) % 128;
        if (lastIndex % 2 != 0) {
            mediaPlayer = getArg(args, 1, MediaPlayer.class);
            listener = getArg(args, 0, MediaBufferingEvents.BufferingListener.class);

            if (getBooleanArg(args, 5)) {
                PlayerBinder.setBufferingListener(mediaPlayer, listener);
                nextIndex = (lastIndex + 53) % 128;
                return null;
            }
        } else {
            // On this path the player is argument 0, the listener is argument 1, and the
            // install-as-is flag is argument 2.
            mediaPlayer = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaBufferingEvents.BufferingListener.class);

            // When the flag is true, the script's listener object is installed on the player
            // directly.
            if (getBooleanArg(args, 2)) {
                PlayerBinder.setBufferingListener(mediaPlayer, listener);
                nextIndex = (lastIndex + 53) % 128;
                return null;
            }
        }
        // When the flag is false or absent, the listener is installed wrapped in a
        // ForwardingBufferingListener, so the player holds a different object that relays every
        // call.
        PlayerBinder.setBufferingListener(mediaPlayer, new ForwardingBufferingListener(listener));
        nextIndex = (lastIndex + 53) % 128;
        return null;
    }

    public final Object createInfoListener(Context context, List<Object> args, final BridgeScope scope) {
        try {
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            MediaInfoEvents.InfoListener object = new MediaInfoEvents.InfoListener() {
                @Override
                public boolean onInfo(MediaInfoEvents events, MediaPlayer player, int code, int extra) {
                    // The int code and extra are boxed into the argument list, and the script's
                    // boolean result is returned to the caller.
                    return handler.invoke(scope, context, appendCallbackArgs(extraArgs, new Object[]{this, events, player, code, extra})).getBoolean();
                }
            };
            nextIndex = (lastIndex + 123) % 128;
            return object;
        } catch (Exception err) {
            Logger.error(context.getName(), decodeText((short) (30 - View.MeasureSpec.getMode(0)), View.combineMeasuredStates(0, 0) + 1850263995, -26 - (android.os.Process.myPid() >> 22), (ViewConfiguration.getEdgeSlop() >> 16) + 668718752, (byte) (-1 - TextUtils.lastIndexOf("", '0', 0))).intern(), err);
            return null;
        }
    }

    public final Object createErrorListener(Context context, List<Object> args, final BridgeScope scope) {
        MediaErrorEvents.ErrorListener object;
        try {
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            object = new MediaErrorEvents.ErrorListener() {
                @Override
                public void onError(MediaErrorEvents events, MediaPlayer player) {
                    // Error events reach the script as [listener, events, player] followed by the
                    // extras.
                    handler.invoke(scope, context, appendCallbackArgs(extraArgs, new Object[]{this, events, player}));
                }
            };
        } catch (Exception err) {
            Logger.error(context.getName(), decodeString("", 62080 - TextUtils.indexOf("", '0', 0)).intern(), err);
            return null;
        }
        int i = nextIndex + 125;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            int unused = 86 / 0;
        }
        return object;
    }

    public final Object createSizeListener(Context context, List<Object> args, final BridgeScope scope) {
        SizeListener object;
        try {
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            // Argument 2 selects whether the script gets every old and new layout edge or only the
            // new width and height.
            final boolean isFullGetInvoke = getBooleanArg(args, 2);
            object = new SizeListener(extraArgs, isFullGetInvoke, handler, scope, context);
        } catch (Exception err) {
            Logger.error(context.getName(), decodeText((short) ((TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1)) - 96), 1850263995 + TextUtils.getCapsMode("", 0, 0), -26 - (PointF.length(0.0f, 0.0f) > 0.0f ? 1 : (PointF.length(0.0f, 0.0f) == 0.0f ? 0 : -1)), 668718840 + (android.os.Process.myTid() >> 22), (byte) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), err);
            return null;
        }
        int i = lastIndex + 111;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            int unused = 17 / 0;
        }
        return object;
    }

    public final Object createFunctionCallback(Context context, List<Object> args, final BridgeScope scope) {
        FunctionCallback object;
        try {
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            final boolean isFullGetInvoke = getBooleanArg(args, 2);
            // Argument 2 selects whether the native caller's arguments are passed to the script as
            // one list value or spread out.
            object = new FunctionCallback(isFullGetInvoke, handler, scope, context, extraArgs);
        } catch (Exception err) {
            Logger.error(context.getName(), decodeText((short) (-112 - TextUtils.indexOf("", "", 0, 0)), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1850263995, Color.blue(0) - 26, 668718877 - TextUtils.getCapsMode("", 0, 0), (byte) Color.argb(0, 0, 0, 0)).intern(), err);
            return null;
        }
        int i = lastIndex + 13;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return object;
    }

    public final Object setViewTouchListener(List<Object> args) {
        final View view = getArg(args, 0, View.class);
        ViewTouchEvents.ViewTouchListener listener = getArg(args, 1, ViewTouchEvents.ViewTouchListener.class);
        // Flag at index 2: true installs the script's listener on the view unchanged, false or
        // absent installs it wrapped in ForwardingTouchListener.
        if (getBooleanArg(args, 2)) {
            nextIndex = (lastIndex + 87) % 128;
            PlayerBinder.setTouchListener(view, listener);
        } else {
            PlayerBinder.setTouchListener(view, new ForwardingTouchListener(listener));
        }
        int i = lastIndex + 63;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            int unused = 62 / 0;
        }
        return null;
    }

    public final Object createViewClickListener(Context context, List<Object> args, final BridgeScope scope) {
        try {
            final JsArgs handler = getArg(args, 0, JsArgs.class);
            final List<Object> extraArgs = sliceArgs(args, 1);
            ViewClickEvents.ViewClickListener viewClickListener = new ViewClickEvents.ViewClickListener() {
                @Override
                public void onViewClick(ViewClickEvents events, View view) {
                    // Click events reach the script as [listener, events, view] followed by the
                    // extras.
                    handler.invoke(scope, context, appendCallbackArgs(extraArgs, new Object[]{this, events, view}));
                }
            };
            nextIndex = (lastIndex + 13) % 128;
            return viewClickListener;
        } catch (Exception err) {
            Logger.error(context.getName(), decodeText((short) (48 - (ViewConfiguration.getFadingEdgeLength() >> 16)), 1850263995 - TextUtils.indexOf("", ""), -26 - View.resolveSizeAndState(0, 0, 0), TextUtils.getCapsMode("", 0, 0) + 668718684, (byte) (-1 - TextUtils.lastIndexOf("", '0'))).intern(), err);
            return null;
        }
    }

    public final Object setViewClickListener(List<Object> args) {
        nextIndex = (lastIndex + 15) % 128;
        final View view = getArg(args, 0, View.class);
        ViewClickEvents.ViewClickListener listener = getArg(args, 1, ViewClickEvents.ViewClickListener.class);

        // Flag at index 2 works as in setViewTouchListener: true installs the listener as given,
        // otherwise a ForwardingClickListener wraps it.
        if (getBooleanArg(args, 2)) {
            int i = nextIndex + 115;
            lastIndex = i % 128;
            if (i % 2 != 0) {
                PlayerBinder.setClickListener(view, listener);
                throw null;
            }
            PlayerBinder.setClickListener(view, listener);
        } else {
            PlayerBinder.setClickListener(view, new ForwardingClickListener(listener));
            lastIndex = (nextIndex + 57) % 128;
        }
        return null;
    }

    public final ScriptTask createJsCallback(Context context, List<Object> args, final BridgeScope scope) {
        final JsArgs handler = getArg(args, 0, JsArgs.class);

        // The extras are copied into a new ArrayList, so later changes to the list the script
        // passed do not affect the task.
        ArrayList extraArgs = new ArrayList<>();
        if (args.size() > 1) {
            int i = nextIndex + 89;
            lastIndex = i % 128;
            extraArgs.addAll((i
                    % 2 != 0)
                    ? getArg(args, 0, List.class)
                    : getArg(args, 1, List.class));
            nextIndex = (lastIndex + 73) % 128;
        }
        // A missing handler gives a null task rather than one that would fail when run.
        if (handler != null) {
            return new CallbackTask(extraArgs, handler, scope, context);
        }
        return null;
    }

    public final Object setMediaError(List<Object> args) {
        MediaPlayer mp;
        MediaErrorEvents.ErrorListener listener;
        lastIndex = (nextIndex + 67) % 128;
        if (lastIndex % 2 != 0) {
            mp = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 0, MediaErrorEvents.ErrorListener.class);
            if (getBooleanArg(args, 4)){
                lastIndex = (nextIndex + 69) % 128;
                PlayerBinder.setErrorListener(mp, listener);
                nextIndex = (lastIndex + 39) % 128;
                return null;
            }
        } else {
            // On this path the player is argument 0, the error listener is argument 1, and the
            // install-as-is flag is argument 2.
            mp = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaErrorEvents.ErrorListener.class);
            if (getBooleanArg(args, 2)){
                lastIndex = (nextIndex + 69) % 128;
                PlayerBinder.setErrorListener(mp, listener);
                nextIndex = (lastIndex + 39) % 128;
                return null;
            }
        }
        // Without the flag, the player gets a ForwardingErrorListener that relays every error call
        // to the script's listener.
        PlayerBinder.setErrorListener(mp, new ForwardingErrorListener(listener));
        return null;
    }

    public final Object setMediaSeek(List<Object> args) {
        MediaInfoEvents.InfoListener listener;
        MediaPlayer mediaPlayer;
        nextIndex = (lastIndex + 43) % 128;
        if (nextIndex % 2 == 0) {
            mediaPlayer = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaInfoEvents.InfoListener.class);

            if (getBooleanArg(args, 5)) {
                PlayerBinder.setInfoListener(mediaPlayer, listener);
                nextIndex = (lastIndex + 9) % 128;
                return null;
            }
        } else {
            // Installs an info listener on the player, with the player at index 0, the listener at
            // index 1 and the flag at index 2 on this path.
            mediaPlayer = getArg(args, 0, MediaPlayer.class);
            listener = getArg(args, 1, MediaInfoEvents.InfoListener.class);

            if (getBooleanArg(args, 2)) {
                PlayerBinder.setInfoListener(mediaPlayer, listener);
                nextIndex = (lastIndex + 9) % 128;
                return null;
            }
        }
        // Without the flag, the player gets a ForwardingInfoListener wrapping the script's
        // listener.
        PlayerBinder.setInfoListener(mediaPlayer, new ForwardingInfoListener(listener));
        nextIndex = (lastIndex + 9) % 128;
        return null;
    }

    public final Object setMediaCompletion(List<Object> args) {
        MediaPlayer player;
        lastIndex = (nextIndex + 57) % 128;
        player = getArg(args, 0, MediaPlayer.class);
        MediaEvents.CompletionListener listener = getArg(args, 1, MediaEvents.CompletionListener.class);
        // Flag at index 2: true installs the completion listener as given, otherwise it is wrapped
        // in ForwardingCompletionListener.
        if (getBooleanArg(args, 2)){
            lastIndex = (nextIndex + 35) % 128;
            PlayerBinder.setCompletionListener(player, listener);
            return null;
        }
        PlayerBinder.setCompletionListener(player, new ForwardingCompletionListener(listener));
        return null;
    }

    public static WebViewSession createWebViewWrapper(List<Object> args) {
        lastIndex = (nextIndex + 123) % 128;
        // Wraps the WebView at index 0 in a WebViewSession created with a fixed decoded string;
        // pauseWebView and disposeWebView later take this session back as their argument.
        WebViewSession object = WebViewSession.create(getArg(args, 0, WebView.class), decodeString("", 38501 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        int i = nextIndex + 51;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            int unused = 39 / 0;
        }
        return object;
    }

    public static View.OnTouchListener getTouchListener(List<Object> args) {
        lastIndex = (nextIndex + 93) % 128;
        // Returns the touch listener PlayerBinder holds for the view at index 0, which is either
        // the script's listener or its forwarding wrapper, depending on how it was set.
        View.OnTouchListener object = PlayerBinder.getTouchListener(getArg(args, 0, View.class));
        int i = lastIndex + 45;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return object;
    }

    public static View.OnClickListener getClickListener(List<Object> args) {
        nextIndex = (lastIndex + 117) % 128;
        return PlayerBinder.getClickListener(getArg(args, (nextIndex % 2 == 0) ? 1 : 0, View.class));
    }

    public static WebViewClient getWebViewClient(List<Object> args) {
        lastIndex = (nextIndex + 53) % 128;
        // Builds a WebViewClient for the WebView at index 0 through WebViewClientFactory.
        WebViewClient object = WebViewClientFactory.createClient(getArg(args, 0, WebView.class));
        int i = lastIndex + 121;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return object;
    }

    public static WebChromeClient getWebChromeClient(List<Object> args) {
        nextIndex = (lastIndex + 15) % 128;
        // Builds the matching WebChromeClient through the same factory.
        WebChromeClient object = WebViewClientFactory.createChromeClient(getArg(args, (nextIndex % 2 == 0) ? 1 : 0, WebView.class));
        return object;
    }

    public static Object pauseWebView(List<Object> args) {
        lastIndex = (nextIndex + 71) % 128;
        // Expects the session that createWebViewWrapper returned; the script gets null back.
        WebViewSession object = getArg(args, 0, WebViewSession.class);
        object.pause();
        return null;
    }

    public static Object disposeWebView(List<Object> args) {
        nextIndex = (lastIndex + 3) % 128;
        // Disposes of the session passed at index 0; the script gets null back.
        getArg(args, 0, WebViewSession.class).dispose();
        nextIndex = (lastIndex + 15) % 128;
        return null;
    }

    public static Object getResultValue(List<Object> args) {
        lastIndex = (nextIndex + 95) % 128;
        ValueHolder valueHolder;
        if (lastIndex % 2 != 0) {
            valueHolder = getArg(args, 1, ValueHolder.class);
            if (valueHolder!= null) {
                return valueHolder.getValue();
            }
        } else {
            // Unwraps a ValueHolder to its value; a missing holder gives null.
            valueHolder = getArg(args, 0, ValueHolder.class);
            if (valueHolder!= null) {
                return valueHolder.getValue();
            }
        }
        nextIndex = (lastIndex + 59) % 128;
        return null;
    }

    public static boolean isAttached(List<Object> args) {
        nextIndex = (lastIndex + 29) % 128;
        // Despite the method's name, this only reports whether the argument is a proxy built by
        // ProxyFactory, such as one from createProxyObject.
        boolean isProxy = ProxyFactory.isProxy(getArg(args, (nextIndex % 2 == 0) ? 1 : 0, Object.class));
        int i = lastIndex + 95;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return isProxy;
    }

    public static Object registerTask(List<Object> args) {
        lastIndex = (nextIndex + 1) % 128;
        ScriptTask task = getArg(args, 0, ScriptTask.class);
        // Adds the task, such as a CallbackTask from createJsCallback, to the process-wide
        // TaskRegistry singleton.
        TaskRegistry.getInstance().register(task);
        return null;
    }

    public static Object unregisterTask(List<Object> args) {
        lastIndex = (nextIndex + 31) % 128;
        ScriptTask task = getArg(args, 0, ScriptTask.class);
        // Removes the task from the same singleton registry that registerTask adds it to.
        TaskRegistry.getInstance().unregister(task);
        int i = nextIndex + 71;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }
    //endregion

    //region Helpers
    private static boolean getBooleanArg(List<Object> args, int i) {
         lastIndex = (nextIndex + 17) % 128;
         // An index past the end of the list counts as false, so a call with args of size 2 and i
         // = 2 returns false without reading anything; only a Boolean true at that index gives
         // true.
         if (args.size() > i) {
             boolean flagArg = getArg(args, i, Boolean.class);
             if (flagArg) {
                 return true;
             }
         }
         int next = lastIndex + 111;
         nextIndex = next % 128;
         if (next % 2 == 0) {
             throw null;
         }
         return false;
    }

    // Builds the argument list handed to a script callback from its own values followed by the bound extras.
    static List<Object> appendCallbackArgs(List<Object> args, Object[] values) {
        nextIndex = (lastIndex + 85) % 128;
        // The event values come first and the extras follow, so every listener's script sees a
        // fixed prefix of event data and then its own bound values.
        List<Object> result = appendArgs(args, values);
        int i = lastIndex + 121;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return result;
    }

    private static List<Object> appendArgs(List<Object> args, Object... values) {
        // A new list is built on each call, so the bound extras list is never changed and no two
        // events share a list; values [a, b] with extras [c] give [a, b, c].
        List<Object> result = new ArrayList<>(Arrays.asList(values));
        // Null extras leave just the event values.
        if (args != null) {
            int i = nextIndex + 31;
            lastIndex = i % 128;
            if (i % 2 != 0) {
                result.addAll(args);
                int unused = 25 / 0;
            } else {
                result.addAll(args);
            }
        }
        lastIndex = (nextIndex + 9) % 128;
        return result;
    }
    //endregion

    /**
     * Hands each call on to the script's listener.
     */
    static final class ForwardingCompletionListener implements MediaEvents.CompletionListener {
        /**
         * The wrapped script listener; installing this wrapper gives the view or player an object
         * distinct from the one the script passed in.
         */
        private final MediaEvents.CompletionListener listener;

        ForwardingCompletionListener(MediaEvents.CompletionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCompletion(MediaEvents events, MediaPlayer player) {
            listener.onCompletion(events, player);
        }
    }

    /**
     * Hands each call on to the script's listener.
     */
    static final class ForwardingBufferingListener implements MediaBufferingEvents.BufferingListener {
        private final MediaBufferingEvents.BufferingListener listener;

        ForwardingBufferingListener(MediaBufferingEvents.BufferingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBufferingUpdate(MediaBufferingEvents events, MediaPlayer player) {
            listener.onBufferingUpdate(events, player);
        }
    }

    /**
     * The task a script callback becomes: running it calls the script function with the bound extra arguments.
     */
    static final class CallbackTask extends ScriptTask {
        /**
         * The same extras list is passed to the handler on every run.
         */
        private final ArrayList<Object> extraArgs;
        private final JsArgs handler;
        private final BridgeScope scope;
        private final Context context;

        CallbackTask(ArrayList<Object> extraArgs, JsArgs handler, BridgeScope scope, Context context) {
            this.extraArgs = extraArgs;
            this.handler = handler;
            this.scope = scope;
            this.context = context;
        }

        @Override
        public void run() {
            // Runs with the scope and context captured when the task was created, and passes only
            // the extras, with no event values.
            handler.invoke(scope, context, extraArgs);
        }
    }

    /**
     * A value callback for native code: hands the value, then the bound extras, to the script's function,
     * then calls the cleanup function (if any) with the same arguments.
     */
    static final class ScriptValueCallback implements ValueCallback<Object> {
        private final JsArgs onValue;
        private final JsArgs onCleanup;
        private final List<Object> extraArgs;
        private final boolean isFullGetInvoke;
        private final BridgeScope scope;
        private final Context context;

        ScriptValueCallback(JsArgs onValue, JsArgs onCleanup, List<Object> extraArgs, boolean isFullGetInvoke,
                            BridgeScope scope, Context context) {
            this.onValue = onValue;
            this.onCleanup = onCleanup;
            this.extraArgs = extraArgs;
            this.isFullGetInvoke = isFullGetInvoke;
            this.scope = scope;
            this.context = context;
        }

        @Override
        public void onReceiveValue(Object value) {
            // In full-invoke mode the callback itself comes before the value: value 5 with extras
            // [x] gives [this, 5, x], otherwise [5, x].
            Object[] values = isFullGetInvoke ? new Object[]{this, value} : new Object[]{value};
            List<Object> args = appendCallbackArgs(extraArgs, values);
            onValue.invoke(scope, context, args);
            // The cleanup function is optional and receives the same list object that onValue was
            // given.
            if (onCleanup != null) {
                onCleanup.invoke(scope, context, args);
            }
        }
    }

    /**
     * A size listener: on each layout of the view, calls the script's function with the view, its width and
     * height (or, for a full invoke, all the layout values), then the bound extras.
     */
    static final class SizeListener implements View.OnLayoutChangeListener {
        private final List<Object> extraArgs;
        private final boolean isFullGetInvoke;
        private final JsArgs handler;
        private final BridgeScope scope;
        private final Context context;

        SizeListener(List<Object> extraArgs, boolean isFullGetInvoke, JsArgs handler, BridgeScope scope,
                     Context context) {
            this.extraArgs = extraArgs;
            this.isFullGetInvoke = isFullGetInvoke;
            this.handler = handler;
            this.scope = scope;
            this.context = context;
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The short form passes sizes computed from edges: left 10, right 110, top 20, bottom
            // 70 give [view, 100, 50] and then the extras.
            Object[] values = isFullGetInvoke
                    ? new Object[]{view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}
                    : new Object[]{view, right - left, bottom - top};
            handler.invoke(scope, context, appendCallbackArgs(extraArgs, values));
        }
    }

    /**
     * Hands each call on to the script's listener.
     */
    static final class ForwardingInfoListener implements MediaInfoEvents.InfoListener {
        private final MediaInfoEvents.InfoListener listener;

        ForwardingInfoListener(MediaInfoEvents.InfoListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onInfo(MediaInfoEvents events, MediaPlayer player, int what, int extra) {
            return listener.onInfo(events, player, what, extra);
        }
    }

    /**
     * Serves the calls on a script proxy: a script function gets the call's arguments (for a full invoke,
     * preceded by the proxy's function name and the method name) and its result is returned; any other
     * handler object gets the same method called on it.
     */
    static final class ProxyInvocationHandler implements InvocationHandler {
        private final String functionName;
        private final boolean isFullGetInvoke;
        private final Context context;

        ProxyInvocationHandler(String functionName, boolean isFullGetInvoke, Context context) {
            this.functionName = functionName;
            this.isFullGetInvoke = isFullGetInvoke;
            this.context = context;
        }

        @Override
        public Object invoke(Object handler, Method method, Object[] args) throws Throwable {
            // Only a JsArgs handler is routed to the script; any other object gets the interface
            // method called on it directly.
            if (handler instanceof JsArgs) {
                List<Object> callArgs = new ArrayList<>();
                if (isFullGetInvoke) {
                    callArgs.add(functionName);
                    callArgs.add(method.getName());
                }
                // Reflection passes null args for a method with no parameters, so that case adds
                // nothing after the optional name prefix.
                if (args != null) {
                    callArgs.addAll(Arrays.asList(args));
                }
                // In full-invoke mode, calling run() on a proxy named "Runnable" passes
                // ["Runnable", "run"] and then the call's arguments; the script is invoked with a
                // null scope, and the value of its result is returned as the method's result.
                return ((JsArgs) handler).invoke(null, context, callArgs).getValue();
            }
            // Method.invoke wraps any exception thrown by the target in an
            // InvocationTargetException, which the proxy call then rethrows.
            return method.invoke(handler, args);
        }
    }

    /**
     * A function value for native code: calls the script's function with the call's arguments (for a full
     * invoke, as one list value), then the bound extras.
     */
    static final class FunctionCallback implements JsArgs {
        private final boolean isFullGetInvoke;
        private final JsArgs handler;
        private final BridgeScope scope;
        private final Context context;
        private final List<Object> extraArgs;

        FunctionCallback(boolean isFullGetInvoke, JsArgs handler, BridgeScope scope, Context context,
                         List<Object> extraArgs) {
            this.isFullGetInvoke = isFullGetInvoke;
            this.handler = handler;
            this.scope = scope;
            this.context = context;
            this.extraArgs = extraArgs;
        }

        @Override
        public Result invoke(BridgeScope callerScope, Context callerContext, List<Object> args) {
            // For arguments [1, 2] with extras [x], full-invoke mode gives [[1, 2], x] and
            // otherwise [1, 2, x].
            Object[] values = isFullGetInvoke ? new Object[]{args} : args.toArray();
            return handler.invoke(scope, context, appendCallbackArgs(extraArgs, values));
        }
    }

    /**
     * Hands each call on to the script's listener.
     */
    static final class ForwardingErrorListener implements MediaErrorEvents.ErrorListener {
        private final MediaErrorEvents.ErrorListener listener;

        ForwardingErrorListener(MediaErrorEvents.ErrorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(MediaErrorEvents events, MediaPlayer player) {
            listener.onError(events, player);
        }
    }

    /**
     * Hands each call on to the script's listener.
     */
    static final class ForwardingClickListener implements ViewClickEvents.ViewClickListener {
        private final ViewClickEvents.ViewClickListener listener;

        ForwardingClickListener(ViewClickEvents.ViewClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onViewClick(ViewClickEvents events, View view) {
            listener.onViewClick(events, view);
        }
    }

    /**
     * Hands each call on to the script's listener.
     */
    static final class ForwardingTouchListener implements ViewTouchEvents.ViewTouchListener {
        private final ViewTouchEvents.ViewTouchListener listener;

        ForwardingTouchListener(ViewTouchEvents.ViewTouchListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onViewTouch(ViewTouchEvents events, View view, MotionEvent event) {
            return listener.onViewTouch(events, view, event);
        }
    }

    /**
     * Key used by decodeString; each output character is XORed with it.
     */
    private static long xorKey = -2729041013374521177L;

    /**
     * decodeText reads this table whenever it is non-null and falls back to shortTable only when
     * it is null.
     */
    private static byte[] byteTable = {};

    private static short[] shortTable;

    /**
     * Added to key3 in decodeText to give the output length, and to a table entry when that length
     * has to be read from the table.
     */
    private static int shiftKey = 25;

    /**
     * keyMask offsets key2 to give the first character of a decodeText result, and keyBase offsets
     * key4 into the lookup tables.
     */
    private static int keyMask = -1850263926;
    private static int keyBase = -668718684;

    // XORs every character with a key stream derived from its position.
    private static String decodeString(String str, int key) {
        // Character i becomes chunkStr[i] ^ (key * i) ^ xorKey, narrowed to a char, so the output
        // always has the same length as the input.
        char[] chunkStr = str != null ? str.toCharArray() : null;
        // The seed and index live in shared static fields of CharShuffler, so the lock keeps
        // concurrent decodes from overwriting each other's position.
        synchronized (CharShuffler.lock) {
            CharShuffler.seed = key;
            char[] result = new char[chunkStr.length];
            for (CharShuffler.index = 0; CharShuffler.index < chunkStr.length; CharShuffler.index++) {
                result[CharShuffler.index] = (char) (chunkStr[CharShuffler.index] ^ CharShuffler.seed * CharShuffler.index ^ WebViewBridge.xorKey);
            }
            return new String(result);
        }
    }

    // Rebuilds a string from the lookup tables, each character being an offset from the previous one.
    private static String decodeText(short key1, int key2, int key3, int key4, byte key5) {
        // Every field of ByteDecoder is shared static state, so the whole decode must run under
        // its lock.
        synchronized (ByteDecoder.lock) {
            StringBuilder buffer = new StringBuilder();
            int key = shiftKey;
            // The length is key3 plus shiftKey; a sum of exactly -1 means the real length is read
            // from a table entry instead.
            int len = key3 + key;
            boolean isMinusOne = len == -1;
            if (isMinusOne) {
                byte[] bArr = byteTable;
                if (bArr != null) {
                    len = (byte) (bArr[keyBase + key4] + key);
                } else {
                    len = (short) (shortTable[keyBase + key4] + key);
                }
            }
            // A length of zero or less gives an empty string.
            if (len > 0) {
                // The index starts at the last table entry for this string and is decremented as
                // each character is read, so entries are consumed from the end backward.
                ByteDecoder.index = key4 + len - 2 + keyBase + (isMinusOne ? 1 : 0);
                ByteDecoder.key = key5;
                // The first character comes straight from key2 plus keyMask, and the table
                // supplies only the remaining len - 1 characters.
                buffer.append(ByteDecoder.current = (char) (key2 + keyMask));
                ByteDecoder.previous = ByteDecoder.current;
                ByteDecoder.count = 1;
                while (ByteDecoder.count < len) {
                    byte[] bArr2 = byteTable;
                    if (bArr2 != null) {
                        byte b2 = bArr2[ByteDecoder.index--];
                        // Each further character is the previous one plus the table entry, shifted
                        // by key1 and narrowed to a byte, then XORed with key5.
                        ByteDecoder.current = (char) (ByteDecoder.previous + ((byte) (b2 + key1) ^ ByteDecoder.key));
                    } else {
                        short s3 = shortTable[ByteDecoder.index--];
                        // The short-table path applies the same step with 16-bit entries.
                        ByteDecoder.current = (char) (ByteDecoder.previous + ((short) (s3 + key1) ^ ByteDecoder.key));
                    }
                    buffer.append(ByteDecoder.current);
                    ByteDecoder.previous = ByteDecoder.current;
                    ByteDecoder.count++;
                }
            }
            return buffer.toString();
        }
    }


}
