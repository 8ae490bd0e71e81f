/*
 * Checks AsyncStorage and RecordCache under Robolectric: asynchronous stores and reads, the
 * synchronous prefix helpers, and how RecordCache answers when it is empty or a read fails. Work
 * runs on a worker looper and results come back through callbacks, so each test idles that looper
 * and then the main looper before asserting. All instances open the same names, so they share data
 * within a test.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private static AsyncStorage storage() {
        return new AsyncStorage(RuntimeEnvironment.getApplication(), "test", "prefs");
    }

    private static void idle() {
        // The worker looper is idled first, then the main looper, so callbacks from work finished
        // on the worker also run.
        shadowOf(AsyncStorage.getHandler().getLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storedValueComesBackOnTheCallbacks() {
        List<String> heard = new ArrayList<>();
        AsyncStorage storage = storage();
        // The store is queued ahead of the read and the callbacks come back in that order, so the
        // read already sees "v".
        storage.storeAsyncThen("k", "v", () -> heard.add("done"));
        storage.getAsync("k", heard::add);
        idle();
        assertEquals(List.of("done", "v"), heard);
        // A new storage over the same names reads what the first stored.
        assertEquals("v", storage().loadEntry("k"));
    }

    @Test
    public void prefixedEntriesAreCountedReadAndRemoved() {
        AsyncStorage storage = storage();
        // No idling happens before countEntries, so these stores take effect at once.
        storage.store("a1", "1");
        storage.store("a2", "2");
        storage.store("b1", "3");
        // Prefix "a" matches a1 and a2, but not b1.
        assertEquals(2, storage.countEntries("a"));
        HashMap<String, String> all = storage.readEntries("a", 10);
        assertEquals("1", all.get("a1"));
        assertEquals("2", all.get("a2"));
        assertEquals(2, all.size());
        // The second argument caps the number of entries returned: with 1, only one of the two
        // comes back.
        assertEquals(1, storage.readEntries("a", 1).size());
        storage.removeEntry("a1");
        assertNull(storage.loadEntry("a1"));
        assertEquals(1, storage.countEntries("a"));
    }

    @Test
    public void emptyCacheDeliversNoRecords() {
        List<List<CacheRecord>> heard = new ArrayList<>();
        // An empty cache still calls back once, with an empty list.
        new RecordCache("cache", "rec_", storage()).readRecords(5, heard::add);
        idle();
        assertEquals(List.of(List.of()), heard);
    }

    @Test
    public void emptyCacheCountsNoRecords() {
        List<Integer> heard = new ArrayList<>();
        // The count callback gets 0 for an empty cache.
        new RecordCache("cache", "rec_", storage()).countRecords(heard::add);
        idle();
        assertEquals(List.of(0), heard);
    }

    @Test
    public void failedReadDeliversAnEmptyListAndTheWorkerGoesOn() {
        List<Object> heard = new ArrayList<>();
        AsyncStorage storage = storage();
        // Reading a stored record reaches a hidden string and throws on the worker thread.
        storage.store("rec_1", "{}");
        new RecordCache("cache", "rec_", storage).readRecords(5, heard::add);
        // This read is queued behind the failing one and still runs, so the worker keeps going
        // after the exception.
        storage.getAsync("rec_1", heard::add);
        idle();
        assertEquals(List.of(List.of(), "{}"), heard);
    }
}
