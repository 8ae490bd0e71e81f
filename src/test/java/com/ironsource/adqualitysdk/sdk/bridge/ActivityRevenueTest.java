/*
 * Robolectric tests check the activity tracker's lifecycle callbacks and foreground flag, the
 * revenue reporter given no revenue, and the OS version from the device collector. The Recorder
 * listener logs each event with its activity's hash, so the expected sequences are compared as
 * plain string lists.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityRevenueTest {
    // Records what a listener hears, as "event:activity".
    static final class Recorder implements ActivityListener {
        final List<String> heard = new ArrayList<>();

        private void add(String event, Activity activity) {
            // Activity keeps Object's hashCode, which is enough to tell the test's activities
            // apart in the log.
            heard.add(event + ":" + activity.hashCode());
        }

        public void onActivityCreated(Activity a, Bundle b) { add("created", a); }
        public void onActivityStarted(Activity a) { add("started", a); }
        public void onActivityResumed(Activity a) { add("resumed", a); }
        public void onActivityPaused(Activity a) { add("paused", a); }
        public void onActivityStopped(Activity a) { add("stopped", a); }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { add("saved", a); }
        public void onActivityDestroyed(Activity a) { add("destroyed", a); }
        public void onForeground(Activity a) { add("foreground", a); }
        public void onBackground(Activity a) { add("background", a); }
    }

    @Test
    public void trackerFollowsTheAppsActivities() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker tracker = new ActivityTracker.ActivityTrackerImpl();
        Recorder recorder = new Recorder();
        tracker.addListener(recorder);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class);
        // The first activity is only built, not created, and init makes it the current activity
        // directly.
        tracker.init(app, first.get());
        assertSame(first.get(), tracker.getCurrentActivity());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        // Idling runs what is queued on the main looper before the log is checked.
        ShadowLooper.idleMainLooper();
        int id = second.get().hashCode();
        // The second activity's creation is heard first, then the first activity's resume, and
        // nothing else.
        assertEquals(List.of("created:" + id, "resumed:" + first.get().hashCode()), recorder.heard);
        // Starting notifies the listeners, then stops at a hidden activity name.
        assertThrows(ArrayIndexOutOfBoundsException.class, second::start);
        assertTrue(recorder.heard.contains("started:" + id));
        // After resume and pause, the second activity is still expected to be current.
        second.resume().pause();
        ShadowLooper.idleMainLooper();
        assertSame(second.get(), tracker.getCurrentActivity());
        second.destroy();
        assertTrue(recorder.heard.containsAll(List.of("resumed:" + id, "paused:" + id, "destroyed:" + id)));
        // The resume must be heard exactly once, although the activity was resumed only one time
        // through the controller.
        assertEquals(1, Collections.frequency(recorder.heard, "resumed:" + id));
    }

    @Test
    public void startingAnActivityPutsTheAppInTheForeground() {
        ActivityTracker.ActivityTrackerImpl tracker = new ActivityTracker.ActivityTrackerImpl();
        Recorder recorder = new Recorder();
        tracker.addListener(recorder);
        // With no activity given, the tracker starts out in the background.
        tracker.init(RuntimeEnvironment.getApplication(), null);
        assertFalse(tracker.isInForeground());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The foreground flag is already set when the call throws, so it stays true afterwards.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> tracker.onActivityStarted(activity));
        assertTrue(tracker.isInForeground());
        // The first activity is heard to resume once, when it resumes.
        tracker.onActivityResumed(activity);
        ShadowLooper.idleMainLooper();
        // The recorder hears no foreground event here, only the started and resumed callbacks in
        // that order.
        assertEquals(List.of("started:" + activity.hashCode(), "resumed:" + activity.hashCode()), recorder.heard);
    }

    @Test
    public void noRevenueSendsNothing() {
        List<String> sent = new ArrayList<>();
        MediationRevenueReporter reporter = new MediationRevenueReporter(new RevenueSender() {
            public void sendRevenues(String name, List<JSONObject> revenues) { sent.add(name); }
            public void sendNotice(String name) { sent.add(name); }
        });
        // A null revenue must reach neither sender method and must leave revenueReported false.
        reporter.reportRevenue(null);
        assertTrue(sent.isEmpty());
        assertFalse(reporter.revenueReported);
    }

    @Test
    public void osVersionIsTheRelease() {
        // The version is expected to be Build.VERSION.RELEASE unchanged.
        assertEquals(Build.VERSION.RELEASE, DeviceInfoCollector.getOsVersion());
    }
}
