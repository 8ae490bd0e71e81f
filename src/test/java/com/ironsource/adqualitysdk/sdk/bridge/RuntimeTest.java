/*
 * Checks the main-thread plumbing. Callbacks and tasks are posted to the main looper and run only
 * when it is idled. A task's exception is handed to its onError. A delayed task can be cancelled
 * before it runs. Bad script arguments to the report functions leave callbacks queued by
 * AsyncStorage untouched.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {

    @Test
    public void postedTasksRunOnMainLooperAndThrowsReachOnError() {
        final List<Object> seen = new ArrayList<>();
        final IllegalStateException failure = new IllegalStateException("boom");
        // Nothing runs until the looper is idled; then the task finds itself on the main looper
        // and records true.
        CallbackSender.send(new ReportTask() {
            @Override
            public void run() {
                seen.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        MainThreadExecutor.post(new Task() {
            @Override
            public void run() throws Exception {
                // The exception is caught and given to onError unchanged, so seen holds the same
                // instance.
                throw failure;
            }

            @Override
            public void onError(Throwable error) {
                seen.add(error);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(2, seen.size());
        assertEquals(true, seen.get(0));
        assertSame(failure, seen.get(1));
    }

    @Test
    public void cancelRemovesAPostedTask() {
        final List<String> seen = new ArrayList<>();
        Task task = new Task() {
            @Override
            public void run() {
                seen.add("ran");
            }
        };
        MainThreadExecutor.postDelayed(task, 1000);
        // Cancelling before the delay ends removes the task; otherwise the 2000 ms idle would have
        // run it.
        MainThreadExecutor.cancel(task);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(seen.isEmpty());
    }

    @Test
    public void aBadScriptArgumentLeavesQueuedCallbacksAlone() {
        final List<String> seen = new ArrayList<>();
        AsyncStorage storage = new AsyncStorage(RuntimeEnvironment.getApplication(), "test", "prefs");
        storage.storeAsyncThen("k", "v", () -> seen.add("done"));
        // Idles the storage worker so the store has finished before the report functions are
        // called.
        shadowOf(AsyncStorage.getHandler().getLooper()).idle();
        ReportFunctions functions = new ReportFunctions();
        List<Object> notAFunction = new ArrayList<Object>(List.of("no function"));
        // Neither call gets a task as its first argument, and the test expects "done" to arrive
        // exactly once, with nothing else cancelled or added.
        functions.sendCancel(new ScriptContext("t"), notAFunction, null);
        functions.sendLog(new ScriptContext("t"), notAFunction, null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("done"), seen);
    }
}
