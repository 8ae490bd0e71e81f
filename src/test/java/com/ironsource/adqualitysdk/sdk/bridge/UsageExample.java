/*
 * Runs the library end to end in a Robolectric app and prints what each part does, driven by four
 * system properties that have defaults. Each part runs inside step, which prints the type of any
 * throwable, so one failing part does not stop the later ones. Storage work runs on the worker
 * looper and its callbacks on the main looper, so parts idle both before results print. The
 * storage is shared by the storage and record cache parts, and the activity controller by the
 * activity, click and web view parts.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the app's part and runs each job of the library once, printing a line per step. Input:
 * -Dexample.key, -Dexample.value, -Dexample.count, -Dexample.revenue.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageExample {
    /**
     * When a property is unset, the defaults apply: key "score", value "42", count 3 and revenue
     * 0.25.
     */
    private final String key = System.getProperty("example.key", "score");
    private final String value = System.getProperty("example.value", "42");
    /**
     * A non-numeric count or revenue throws while the test instance is built, before any step can
     * catch it.
     */
    private final int count = Integer.parseInt(System.getProperty("example.count", "3"));
    private final double revenue = Double.parseDouble(System.getProperty("example.revenue", "0.25"));

    /**
     * Unlike Runnable, Step lets checked exceptions out of the lambda so step can catch them.
     */
    private interface Step {
        void run() throws Exception;
    }

    /**
     * Catches Throwable rather than only Exception, so errors are printed too instead of ending
     * the run.
     */
    private static void step(String name, Step step) {
        try {
            step.run();
        } catch (Throwable error) {
            System.out.println(name + ": stopped at " + error.getClass().getName());
        }
    }

    private static void idleAll() {
        shadowOf(AsyncStorage.getHandler().getLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void run() {
        final Application app = RuntimeEnvironment.getApplication();
        final AsyncStorage storage = new AsyncStorage(app, "example", "example_prefs");
        step("storage", () -> {
            // A null callback means nothing is run after this store.
            storage.storeAsyncThen(key, value, null);
            for (int i = 0; i < count; i++) {
                // Stores count records named record_0 up to record_(count-1), each holding its
                // index as n.
                storage.store("record_" + i, "{\"n\":" + i + "}");
            }
            idleAll();
            storage.getAsync(key, found -> System.out.println("storage: " + key + " = " + found));
            idleAll();
            // A second pass runs anything that was queued while the first pass ran.
            idleAll();
            System.out.println("storage: entries with prefix record_ = " + storage.countEntries("record_"));
        });
        step("record cache", () -> {
            // Reads up to count records through the shared storage, then counts them, with each
            // result printed from its callback.
            RecordCache cache = new RecordCache("example", "cache_", storage);
            cache.readRecords(count, records -> System.out.println("record cache: records read = " + records.size()));
            idleAll();
            idleAll();
            cache.countRecords(n -> System.out.println("record cache: count = " + n));
            idleAll();
            idleAll();
        });

        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        step("activity tracking", () -> {
            ActivityTracker tracker = ActivityTracker.getInstance();
            // The tracker is a shared instance. It is given the app and activity before the
            // listener is added and before any lifecycle call, so the listener hears create, start
            // and resume.
            tracker.init(app, controller.get());
            tracker.addListener(new PrintingListener());
            controller.create();
            // Start runs in its own step, so a throw there is printed while resume and the report
            // below still run.
            step("activity tracking (start)", controller::start);
            controller.resume();
            ShadowLooper.idleMainLooper();
            System.out.println("activity tracking: current = " + tracker.getCurrentActivity().getClass().getSimpleName()
                    + ", in foreground = " + tracker.isInForeground());
        });
        step("revenue", () -> {
            MediationRevenueReporter reporter = new MediationRevenueReporter(new RevenueSender() {
                @Override
                public void sendRevenues(String name, List<JSONObject> revenues) {
                    System.out.println("revenue: sent " + revenues);
                }

                @Override
                public void sendNotice(String notice) {
                    System.out.println("revenue: notice " + notice);
                }
            });
            // reportRevenue accepts null. Any send or notice would print through the sender above
            // before this line.
            reporter.reportRevenue(null);
            System.out.println("revenue: null revenue sends nothing");
            // The revenue carries network OTHER, the rewarded ad type, the revenue property and
            // key as its last argument.
            reporter.reportRevenue(new ISAdQualityCustomMediationRevenue(ISAdQualityMediationNetwork.OTHER,
                    ISAdQualityAdType.REWARDED, revenue, key));
        });
        step("loop", () -> {
            final int[] counter = new int[1];
            // Init does nothing, the condition is counter < count, and increment runs after each
            // body, so the body prints runs 1 to count.
            new LoopNode((c, c2) -> new Result(null), (c, c2) -> new Result(counter[0] < count), (c, c2) -> {
                counter[0]++;
                return new Result(null);
            }, new Node() {
                @Override
                public Result evaluate(Context context, ScriptContext scriptContext) {
                    System.out.println("loop: body run " + (counter[0] + 1) + " of " + count);
                    return new Result(null);
                }
            }).evaluate(new ScriptContext("example"), new ScriptContext("example"));
        });
        step("try/catch", () -> {
            Node failing = new Node() {
                @Override
                public Result evaluate(Context context, ScriptContext scriptContext) {
                    throw new IllegalStateException(value);
                }
            };
            Node handler = new Node() {
                @Override
                public Result evaluate(Context context, ScriptContext scriptContext) {
                    // The handler reads the caught error from its scope under "error", the name
                    // given to ErrorKey. It returns a returning result, so its text becomes the
                    // node's result.
                    Throwable caught = (Throwable) context.variables.get(Key.toKey("error"));
                    return new Result("caught " + caught.getMessage(), true);
                }
            };
            Result result = new TryCatchNode(new Body(Collections.singletonList(failing)),
                    new Body(Collections.singletonList(handler)), new ErrorKey("error"))
                    .evaluate(new ScriptContext("example"), new ScriptContext("example"));
            System.out.println("try/catch: " + result.getValue());
        });
        step("view click", () -> {
            WebViewBridge bridge = new WebViewBridge();
            View view = new View(controller.get());
            JsArgs script = (scope, context, args) -> {
                System.out.println("view click: script called with extra " + args.get(args.size() - 1));
                return new Result(null);
            };
            // The extra argument is value, and the script prints the last argument it receives,
            // which is that value.
            Object listener = bridge.createViewClickListener(new ScriptContext("example"),
                    new ArrayList<Object>(Arrays.asList(script, value)), new ScriptScope(new HashMap<String, Object>(), null, true));
            bridge.setViewClickListener(new ArrayList<Object>(Arrays.asList(view, listener, false)));
            // performClick calls the installed listener at once, so the script's line prints
            // before the step ends.
            view.performClick();
        });
        step("webview session", () -> {
            WebViewSession session = new WebViewSession();
            session.attach(new WebView(controller.get()));
            System.out.println("webview session: attached " + session.getWebView());
        });
        step("ad network bridge", () ->
                System.out.println("ad network bridge: sdk version " + new YandexAdBridge(key).getSdkVersion()));
        step("config", () -> {
            // The config is a one-entry JSON object mapping key to value, and the parser is then
            // asked for its match for value.
            ConfigParser parser = new ConfigParser("{\"" + key + "\":\"" + value + "\"}",
                    new ScriptScope(new HashMap<String, Object>(), null, true));
            System.out.println("config: match for " + value + " = " + parser.findMatch(value));
        });
    }

    /**
     * Prints one line for each lifecycle callback and for each foreground or background change it
     * hears.
     */
    private static final class PrintingListener implements ActivityListener {
        private static void print(String event, Activity activity) {
            System.out.println("activity tracking: " + event + " " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            print("created", activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            print("started", activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            print("resumed", activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            print("paused", activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            print("stopped", activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            print("saved", activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            print("destroyed", activity);
        }

        @Override
        public void onForeground(Activity activity) {
            print("foreground", activity);
        }

        @Override
        public void onBackground(Activity activity) {
            print("background", activity);
        }
    }
}
