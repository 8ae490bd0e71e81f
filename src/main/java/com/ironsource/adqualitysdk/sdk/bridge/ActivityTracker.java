/*
 * Tracks the host app's activity lifecycle, forwards each event to registered listeners, and
 * answers whether the app is in the foreground. getInstance lazily creates an ActivityTrackerImpl.
 * Its init stores the application, can seed a first activity, and registers the tracker for
 * lifecycle callbacks. Each callback updates a weak map of started activities and a weak reference
 * to the latest activity, then notifies a snapshot of the listener set. Foreground and background
 * events fire when the started count moves between zero and one, unless a configuration change is
 * in progress. ForegroundChecker instead asks the system's process list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ActivityTracker
{
    /**
     * Stays null until the first getInstance call, which fills it.
     */
    private static ActivityTracker instance = null;
    /**
     * Holds isChangingConfigurations of the last stopped activity. Start and stop read it so a
     * rotation's stop/start pair does not report background and then foreground.
     */
    boolean changingConfig = false;
    /**
     * Guarded by this object's monitor. As a HashSet, adding the same listener twice registers it
     * once, and notification order is not defined.
     */
    private Set<ActivityListener> listeners = new HashSet();

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance. The
     * instance is always an ActivityTrackerImpl, never a ForegroundChecker.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTrackerImpl();
        }
        return instance;
    }


    public abstract void init(Application application, Activity activity);

    public abstract boolean isInForeground();

    public abstract Activity getCurrentActivity();

    public final synchronized void addListener(ActivityListener listener) { this.listeners.add(listener); }


    public final synchronized void removeListener(ActivityListener listener) { this.listeners.remove(listener); }

    /**
     * Returns a copy so callers iterate without holding the lock. A listener may then add or
     * remove listeners during its callback without a ConcurrentModificationException.
     */
    protected final synchronized List<ActivityListener> getListeners() { return new ArrayList(this.listeners); }


    /**
     * Derives foreground state by counting activities between their start and stop callbacks, and
     * keeps the most recent activity for getCurrentActivity.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    static final class ActivityTrackerImpl
            extends ActivityTracker
            implements Application.ActivityLifecycleCallbacks
    {
        private static long xorKeyLong;
        private static int xorKeyInt = -878356558;
        private static char xorKeyChar;
        /**
         * Weak keys let collected activities drop out. Values are always TRUE, and only the size
         * and key membership are read. Guarded by this.
         */
        private Map<Activity, Boolean> startedActivities = new WeakHashMap();
        /**
         * Weak so the tracker never keeps an activity alive. Create and start set it only when it
         * is still null, while resume always overwrites it.
         */
        private WeakReference<Activity> activityRef;
        /**
         * Non-null once init has run, which also makes later init calls no-ops.
         */
        private WeakReference<Application> applicationRef;
        /**
         * The reference is stored at once, but listener delivery is wrapped in a Runnable handed
         * to MainThreadExecutor.post. The listener snapshot is taken when that Runnable runs, not
         * when this method is called.
         */
        private void setCurrentActivity(final Activity activity)
        {
            this.activityRef = new WeakReference(activity);
            MainThreadExecutor.post(new Runnable()
            {
                public final void run()
                {
                    Iterator<ActivityListener> iterator = getListeners().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onActivityResumed(activity);
                    }
                }
            });
        }

        /**
         * Runs while onActivityStarted holds this monitor, so listeners' onForeground executes
         * under the tracker lock.
         */
        private void notifyForeground(Activity activity)
        {
            Iterator<ActivityListener> iterator = getListeners().iterator();
            while (iterator.hasNext()) {
                iterator.next().onForeground(activity);
            }
        }

        /**
         * Unlike notifyForeground, this is called after the lock is released in onActivityStopped.
         */
        private void notifyBackground(Activity activity)
        {
            Iterator<ActivityListener> iterator = getListeners().iterator();
            while (iterator.hasNext()) {
                iterator.next().onBackground(activity);
            }
        }

        @Override
        public final synchronized boolean isInForeground()
        {
            // True while any activity is in the map. For example, after start A, start B, stop A
            // the size is 1, so the result is true.
            return this.startedActivities.size() > 0;
        }

        @Override
        public final Activity getCurrentActivity()
        {
            // Null before any activity has been recorded, or after the referenced activity has
            // been garbage-collected.
            Activity activity = null;
            if (this.activityRef != null) {
                activity = this.activityRef.get();
            }
            return activity;
        }

        @Override
        public final void init(Application application, Activity initialActivity)
        {
            synchronized (this)
            {
                // Only the first call takes effect; later calls, even with another application,
                // change nothing.
                if (this.applicationRef == null)
                {
                    this.applicationRef = new WeakReference(application);
                    if (initialActivity != null)
                    {
                        setCurrentActivity(initialActivity);
                        // Re-entering the monitor already held is allowed in Java and adds nothing
                        // beyond the outer lock.
                        synchronized (this)
                        {
                            // Counts the already visible activity so isInForeground is true at
                            // once and its later stop can find it in the map. No onForeground is
                            // sent for this seeded activity.
                            this.startedActivities.put(initialActivity, Boolean.TRUE);
                        }
                    }
                    // Registered last, so callbacks start only after the reference and seed are in
                    // place.
                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            try
            {
                // Locks the class object rather than this. notifyAll wakes any thread waiting on
                // that same monitor once the first activity ever is recorded.
                synchronized (ActivityTracker.class)
                {
                    if (this.activityRef == null)
                    {
                        this.activityRef = new WeakReference(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }
                // Every created activity is forwarded, whether or not it set the reference. An
                // exception from a listener skips the remaining listeners and is logged below
                // instead of escaping into the framework's dispatch.
                Iterator<ActivityListener> iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onActivityCreated(activity, savedInstanceState);
                }
            }
            catch (Exception e)
            {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                String tag = decrypt((char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 61606),
                        "\0\0\0\0", "",
                        "",
                        complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1).intern();
                char keyChar = (char) (28631 - TextUtils.getOffsetBefore("", 0));
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Logger.log(tag,
                        decrypt(keyChar, "\0\0\0\0", "",
                        "",
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1).intern(), e,
                        false);
            }
        }

        @Override
        public final void onActivityStarted(Activity activity)
        {
            try
            {
                // Fills the reference only when nothing was recorded yet, e.g. when init got no
                // activity; this check runs without a lock.
                if (this.activityRef == null) {
                    this.activityRef = new WeakReference(activity);
                }
                synchronized (this)
                {
                    // Added before the size check so the count includes this activity. Starting an
                    // activity already in the map leaves the size unchanged.
                    this.startedActivities.put(activity, Boolean.TRUE);
                }
                for (ActivityListener listener : getListeners()) {
                    listener.onActivityStarted(activity);
                }
                // Activities whose local class name equals this one decoded name are still
                // counted, but never trigger onForeground themselves.
                if (!activity.getLocalClassName().equals(decrypt((char) (23337 - (KeyEvent.getMaxKeyCode() >> 16)), "\0\0\0\0",
                        "",
                        "",
                        -1743254294 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    synchronized (this)
                    {
                        // Size 1 means this is the only started activity. Empty map, start A: size
                        // 1, so onForeground fires. If B starts while A is started, size 2, no
                        // event. A true changingConfig means the last stop was a configuration
                        // change, so the restart is not reported.
                        if ((this.startedActivities.size() == 1) && (!this.changingConfig)) {
                            notifyForeground(activity);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                char keyChar = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 61606);
                float length = PointF.length(0.0F, 0.0F);
                Logger.log(decrypt(keyChar, "\0\0\0\0", "",
                        "",
                        length > 0.0F ? 1 : length == 0.0F ? 0 : -1).intern(),
                        decrypt((char) (47485 - ExpandableListView.getPackedPositionChild(0L)), "\0\0\0\0",
                        "",
                        "",
                        android.os.Process.getGidForName("") + 1).intern(), e, false);
            }
        }

        @Override
        public final void onActivityResumed(final Activity activity)
        {
            try
            {
                // Always replaced, so getCurrentActivity follows the most recently resumed
                // activity.
                this.activityRef = new WeakReference(activity);
                Iterator<ActivityListener> iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onActivityResumed(activity);
                }
            }
            catch (Exception e)
            {
                Logger.log(decrypt((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 61607), "\0\0\0\0", "",
                        "",
                        View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                        decrypt((char) (38913 - MotionEvent.axisFromString("")), "\0\0\0\0", "",
                        "",
                        (byte) KeyEvent.getModifierMetaStateMask() + 1).intern(), e, false);
            }
        }

        @Override
        public final void onActivityPaused(final Activity activity)
        {
            try
            {
                // Pause changes no tracked state; it only forwards to listeners.
                Iterator<ActivityListener> iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onActivityPaused(activity);
                }
            }
            catch (Exception e)
            {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Logger.log(decrypt((char) (61607 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), "\0\0\0\0",
                        "",
                        "",
                        View.MeasureSpec.getMode(0)).intern(),
                        decrypt((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "\0\0\0\0",
                        "",
                        "",
                        Color.alpha(0) + 112307467).intern(), e, false);
            }
        }

        @Override
        public final void onActivityStopped(Activity activity)
        {
            try
            {
                // Listeners run before the map changes, so isInForeground still reports true
                // inside their onActivityStopped.
                Iterator<ActivityListener> iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onActivityStopped(activity);
                }
                // Stored before the count check so both the background decision here and the next
                // onActivityStarted see whether this stop is a configuration change.
                this.changingConfig = activity.isChangingConfigurations();
                // The value -1 means nothing was removed. Stops of unknown activities, or of the
                // excluded class name, can never lead to onBackground.
                int activitiesCount = -1;
                synchronized (this)
                {
                    // Same class-name exclusion as in onActivityStarted. Stopping such an
                    // activity, or one never started, leaves the map unchanged.
                    if ((this.startedActivities.containsKey(activity)) && (!activity.getLocalClassName().equals(decrypt((char) (23337 - (ViewConfiguration.getFadingEdgeLength() >> 16)), "\0\0\0\0",
                            "",
                            "",
                            -1743254246 - AndroidCharacter.getMirror('0')).intern())))
                    {
                        this.startedActivities.remove(activity);
                        activitiesCount = this.startedActivities.size();
                    }
                }
                if ((activitiesCount >= 0))
                {
                    // With A and B started, stopping A leaves 1, so no event. Stopping B then
                    // leaves 0 and sends onBackground, unless B stopped for a configuration
                    // change.
                    if (activitiesCount == 0 && (!this.changingConfig)) {
                        notifyBackground(activity);
                    }
                }
            }
            catch (Exception e)
            {
                Logger.log(decrypt((char) (61606 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), "\0\0\0\0",
                        "",
                        "",
                        View.MeasureSpec.getSize(0)).intern(),
                        decrypt((char) (34276 - (ViewConfiguration.getTouchSlop() >> 8)), "\0\0\0\0",
                        "",
                        "",
                        (byte) KeyEvent.getModifierMetaStateMask() + 1).intern(), e, false);
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
            try
            {
                // Forwards only; saving instance state does not touch the tracked state.
                Iterator<ActivityListener> iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onActivitySaveInstanceState(activity, outState);
                }
            }
            catch (Exception e)
            {
                String tag = decrypt((char) (61605 - (byte) KeyEvent.getModifierMetaStateMask()), "\0\0\0\0",
                        "",
                        "",
                        ViewConfiguration.getEdgeSlop() >> 16).intern();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Logger.log(tag,
                        decrypt((char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1),
                        "\0\0\0\0", "",
                        "",
                        KeyEvent.keyCodeFromString("")).intern(), e, false);
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity)
        {
            try
            {
                // Forwards only; the map entry is not removed on destroy, since the map is changed
                // only by start and stop.
                Iterator<ActivityListener> iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onActivityDestroyed(activity);
                }
            }
            catch (Exception e)
            {
                Logger.log(decrypt((char) (61606 - View.combineMeasuredStates(0, 0)), "\0\0\0\0", "",
                        "",
                        -1 - TextUtils.lastIndexOf("", '0', 0)).intern(),
                        decrypt((char) (TextUtils.indexOf("", "") + 18045), "\0\0\0\0", "",
                        "",
                        -1 - ExpandableListView.getPackedPositionChild(0L)).intern(), e, false);
            }
        }

        // Decodes an obfuscated string constant.
        private static String decrypt(char keyChar, String seed, String key, String data, int offset)
        {
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] seedChars = seed != null ? seed.toCharArray() : null;
            // The cursor and current value live in static fields of StreamCipherState, so the
            // whole decode holds its lock to keep concurrent calls from interleaving.
            synchronized (StreamCipherState.lock)
            {
                char[] state = keyChars.clone();
                char[] carry = seedChars.clone();
                // The char argument is folded into the first key slot and the int argument is
                // added to the third seed slot before any output is produced.
                state[0] = (char) (keyChar ^ state[0]);
                carry[2] += (char) offset;
                int length = dataChars.length;
                char[] result = new char[length];
                StreamCipherState.index = 0;
                while (true) {
                    int position = StreamCipherState.index;
                    if (position >= length) {
                        return new String(result);
                    }
                    // Each step is a multiply-with-carry generator over four-slot rings. A state
                    // char times 32718 plus a carry char, taken mod 65535, is the output, and the
                    // quotient becomes the next carry in the updated slot.
                    int carryIndex = (position + 2) % 4;
                    int updateIndex = (position + 3) % 4;
                    int product = state[position % 4] * 32718;
                    char carryChar = carry[carryIndex];
                    char next = (char) ((product + carryChar) % 65535);
                    StreamCipherState.current = next;
                    carry[updateIndex] = (char) ((state[updateIndex] * 32718 + carryChar) / 65535);
                    state[updateIndex] = next;
                    int current = StreamCipherState.index;
                    // The output char is XORed with the input char and the three static key fields
                    // to give each result char.
                    result[current] = (char) (int) (next ^ dataChars[current] ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar);
                    StreamCipherState.index = current + 1;
                }
            }
        }
    }

    /**
     * Answers foreground queries from the system's running-process list and keeps only an
     * application context. It registers no lifecycle callbacks, so its listeners are never
     * notified by this class.
     */
    static final class ForegroundChecker
            extends ActivityTracker
    {
        private static int[] cipherKey = {};
        /**
         * Set by init; it stays null until init is called with a non-null application or activity.
         */
        private Context context;

        // Decodes an obfuscated string constant.
        private static String decrypt(int[] data, int length)
        {
            // The left and right halves and the cursor are static fields of BlockCipherState, so
            // the decode runs under its lock.
            synchronized (BlockCipherState.lock)
            {
                char[] block = new char[4];
                char[] result = new char[data.length << 1];
                int[] key = cipherKey.clone();
                BlockCipherState.index = 0;
                while (true) {
                    int position = BlockCipherState.index;
                    if (position >= data.length) {
                        // The output holds two chars per input int, and only the first length
                        // chars are returned, dropping trailing padding.
                        return new String(result, 0, length);
                    }
                    // Two consecutive ints form one block. Each int is split into its high and low
                    // 16 bits, and the parts are reassembled as the left and right halves.
                    int word = data[position];
                    char high1 = block[0] = (char) (word >> 16);
                    char low1 = block[1] = (char) word;
                    char high2 = block[2] = (char) (data[position + 1] >> 16);
                    position++;
                    char low2 = block[3] = (char) data[position];
                    BlockCipherState.left = (high1 << 16) + low1;
                    BlockCipherState.right = (high2 << 16) + low2;
                    BlockCipherState.transformKey(key);
                    // Sixteen Feistel rounds. Left is XORed with a round key, passed through
                    // roundFunction and XORed into right, then the halves swap. After the loop the
                    // last swap is undone and key words 16 and 17 are XORed in.
                    for (int round = 0; round < 16; round++) {
                        BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= key[round]) ^ BlockCipherState.right;
                        int temp = BlockCipherState.left;
                        BlockCipherState.left = BlockCipherState.right;
                        BlockCipherState.right = temp;
                    }
                    int temp = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = temp;
                    BlockCipherState.right = temp ^ key[16];
                    BlockCipherState.left ^= key[17];
                    int leftValue = BlockCipherState.left;
                    block[0] = (char) (leftValue >>> 16);
                    block[1] = (char) leftValue;
                    int rightValue = BlockCipherState.right;
                    block[2] = (char) (rightValue >>> 16);
                    block[3] = (char) rightValue;
                    // The key is transformed again after each block, so identical input blocks at
                    // different positions decode differently.
                    BlockCipherState.transformKey(key);
                    int slot = BlockCipherState.index;
                    result[slot << 1] = block[0];
                    result[(slot << 1) + 1] = block[1];
                    result[(slot << 1) + 2] = block[2];
                    result[(slot << 1) + 3] = block[3];
                    // The cursor advances by two ints per block. Block n writes four chars at
                    // result positions 2n to 2n+3.
                    BlockCipherState.index = slot + 2;
                }
            }
        }

        @Override
        public final synchronized void init(Application application, Activity initialActivity)
        {
            // The application is preferred. With both arguments null, any earlier context is kept.
            if (application != null) {
                this.context = application.getApplicationContext();
            } else if (initialActivity != null) {
                this.context = initialActivity.getApplicationContext();
            }
        }

        @Override
        public final boolean isInForeground()
        {
            ActivityManager am = (ActivityManager)this.context.getSystemService(decrypt(new int[]{}, 8 - Drawable.resolveOpacity(0, 0)).intern());

            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            // A null list gives no information and is treated as not in the foreground.
            if (appProcesses == null) {
                return false;
            }
            String packageName = this.context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only a process whose name equals the package name exactly and whose importance
                // is IMPORTANCE_FOREGROUND counts; processes with a suffixed name do not match.
                if ((appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && (appProcess.processName.equals(packageName))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final Activity getCurrentActivity()
        {
            // This variant never tracks activities, so it always returns null.
            return null;
        }
    }
}
