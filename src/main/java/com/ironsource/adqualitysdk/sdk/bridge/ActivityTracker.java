/*
 * Tracks which Android activities exist and are started, and forwards each activity lifecycle
 * event to a set of registered ActivityCallbacks listeners. getInstance lazily creates a
 * LifecycleTracker, which registers itself with the Application in initialize. From then on it
 * keeps a weak reference to the latest tracked activity and a weak map of started activities. From
 * that map's size it raises two extra events: onFirstStarted when the count reaches one and
 * onAllStopped when it drops to zero, both held back while a configuration change is in progress.
 * ForegroundChecker answers hasStartedActivities by asking the ActivityManager whether the app's
 * process is in the foreground. Exceptions thrown inside lifecycle callbacks are caught and
 * reported through Logger, using tag and message strings built by decodeString.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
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

/**
 * Base type holding the listener set and the singleton. Subclasses supply current-activity lookup,
 * started-state checks and initialization.
 */
public abstract class ActivityTracker {
    /**
     * Created on the first getInstance call. Because getInstance is static synchronized, the class
     * monitor ensures only one instance is created even with concurrent callers.
     */
    private static ActivityTracker instance;
    /**
     * Written in onActivityStopped from Activity.isChangingConfigurations and read in
     * onActivityStarted and onActivityStopped. It keeps its last value until the next stop event,
     * so a start that follows a rotation's stop still sees true.
     */
    boolean configChanging = false;
    /**
     * A HashSet, so registering the same listener twice keeps one entry and it is called once per
     * event. Every access goes through methods synchronized on this instance.
     */
    private Set<ActivityCallbacks> listeners = new HashSet<ActivityCallbacks>();

    /**
     * With the code shown here, the instance returned is always a LifecycleTracker.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new LifecycleTracker();
        }
        return instance;
    }

    public final synchronized void addListener(ActivityCallbacks listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(ActivityCallbacks listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a copy so that dispatch loops can iterate without holding the lock. A listener may
     * then add or remove listeners during a callback without a ConcurrentModificationException;
     * such changes take effect from the next event.
     */
    protected final synchronized List<ActivityCallbacks> getListeners() {
        return new ArrayList<>(listeners);
    }

    public abstract Activity getCurrentActivity();

    public abstract boolean hasStartedActivities();

    public abstract void initialize(final Application application, final Activity firstActivity);

    /**
     * Singleton implementation that receives Application.ActivityLifecycleCallbacks directly. It
     * must be initialized once with the Application before any events arrive, because registration
     * happens only in initialize.
     */
    static final class LifecycleTracker extends ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private static short[] shortTable;
        private static byte[] byteTable = new byte[]{2, -6, -13, 4, 13, 18, -31, 13, -9, 9, -15, 1, 10, 29, -25, -7, 9,
                -22, 22, -2, -1, -3, 29, -32, 11, -1, -13, 3, 37, -1, -8, -8, 2, 14, 19, -39, 5, 11, -13, 13, -11, 17, 34,
                -45, -1, 79, -78, 5, 73, -82, 3, -3, 0, 45, -1, -14, -2, 20, 17, -41, 5, 11, -13, 13, -11, 17, 34, -45, -1,
                79, -78, 5, 73, -82, 3, -3, 0, 45, -1, -15, 19, -4, -13, 47, -54, 5, 11, -13, 13, -11, 17, 34, -45, -1, 79,
                -78, 5, 73, -82, 3, -3, 0, 45, 5, 11, -13, 13, -11, 17, 34, -56, 1, 9, -3, 34, -34, 13, -20, 24, -11, 28,
                -41, 5, 11, -5, 25, 39, -68, 13, -20, 24, -11, -4, 66, -54, 49, -70, 5, 11, -5, -7, 71, -63, -2, 12, -1,
                -15, 2, 17, -19, 33, -38, 5, 11, -13, 13, -11, 17, 34, -45, -1, 79, -78, 5, 73, -82, 3, -3, 0, 45, -1,
                -11, 0, 1, -5, 33, -38, 5, 11, -13, 13, -11, 17, 34, -45, -1, 79, -78, 5, 73, -82, 3, -3, 0, 45, -15,
                19, -19, 33, -18, 2, -11, 13, -19, 1, 5, 37, -28, -17, 21, 14, -38, 5, 11, -13, 13, -11, 17, 34, -45,
                -1, 79, -78, 5, 73, -82, 3, -3, 0, 45, -1, -20, 10, -3, -2, 1, 14, 33, -53, 5, 11, -13, 13, -11, 17, 34,
                -45, -1, 79, -78, 5, 73, -82, 3, -3, 0, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        /**
         * seedA is added to charBase to form the first character in decodeString, and seedB is
         * added to valueOffset to index the byte table.
         */
        private static int seedA = -1176200743;
        private static int seedB = -767938763;
        // slot and cursor are flow counters; step offsets decoded string lengths
        private static int slot = 0, cursor = 1, step = 10;
        /**
         * Held weakly so tracking does not keep a finished activity alive. Once the activity is
         * collected, get() returns null and getCurrentActivity reports no activity.
         */
        private WeakReference<Activity> currentActivityRef;
        /**
         * Also serves as the already-initialized flag: initialize only acts while it is null.
         */
        private WeakReference<Application> applicationRef;

        /**
         * Keys are the currently started activities, and the Boolean value is unused. Being a
         * WeakHashMap, an activity that is collected without a stop callback silently drops out,
         * which lowers size() for hasStartedActivities and the first-started check.
         */
        private Map<Activity, Boolean> startedActivities = new WeakHashMap<Activity, Boolean>();

        private LifecycleTracker() {
        }

        /**
         * Only the first call takes effect; later calls are ignored even if they pass a different
         * Application. A non-null firstActivity is tracked and counted as started right away, so
         * hasStartedActivities can report it without waiting for an onActivityStarted callback for
         * it.
         */
        @Override
        public final void initialize(Application application, Activity firstActivity) {
            synchronized (this) {
                if (applicationRef == null) {
                    applicationRef = new WeakReference<Application>(application);
                    if (firstActivity != null) {
                        trackActivity(firstActivity);
                        // Re-entering the monitor this thread already holds is allowed in Java, so
                        // this nested block does not block.
                        synchronized (this) {
                            startedActivities.put(firstActivity, true);
                        }
                    }
                    // Registration comes after seeding, so the callbacks that follow build on the
                    // state set up above.
                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }

        /**
         * Returns the last tracked activity if it has not been collected; otherwise, or before any
         * activity is tracked, it returns null.
         */
        @Override
        public final Activity getCurrentActivity() {
            int current = (cursor + 29) % 128;
            slot = current;
            WeakReference<Activity> activityRef = currentActivityRef;
            if (activityRef != null) {
                int next = current + 115;
                cursor = next % 128;
                if (next % 2 == 0) {
                    Activity activity = activityRef.get();
                    int trap = 60 / 0;
                    return activity;
                }
                return activityRef.get();
            }
            return null;
        }

        /**
         * Replaces the current-activity reference and posts a TrackActivityTask to Dispatcher.
         * onActivityResumed calls this on every resume, while onActivityCreated and
         * onActivityStarted call it only when nothing has been tracked yet.
         */
        private void trackActivity(Activity activity) {
            currentActivityRef = new WeakReference<Activity>(activity);
            Dispatcher.post(new TrackActivityTask(activity));
            slot = (cursor + 61) % 128;
        }

        /**
         * Synchronized on this instance, the same monitor that guards startedActivities. It
         * reports true when the weak map still holds at least one started activity.
         */
        @Override
        public final synchronized boolean hasStartedActivities() {
            int res = cursor + 69;
            slot = res % 128;
            if (res % 2 == 0) {
                if (startedActivities.size() > 0) {
                    slot = (cursor + 113) % 128;
                    return true;
                }
                return false;
            }
            startedActivities.size();
            ((LifecycleTracker) null).superHashCode();
            throw null;
        }


        /**
         * Tracking happens before listeners are notified, so a listener that calls
         * getCurrentActivity during onActivityResumed already sees the resumed activity.
         */
        @Override
        public final void onActivityResumed(Activity activity) {
            int res = slot + 67;
            cursor = res % 128;
            try {
                trackActivity(activity);
                // The snapshot is taken after tracking and outside any lock.
                List<ActivityCallbacks> current = getListeners();
                if (res % 2 == 0) {
                    int trap = 89 / 0;
                }
                for (ActivityCallbacks listener : current) {
                    int next = slot + 69;
                    cursor = next % 128;
                    if (next % 2 != 0) {
                        listener.onActivityResumed(activity);
                        continue;
                    }
                    listener.onActivityResumed(activity);
                    throw null;
                }
            } catch (Exception e) {
                int first = TextUtils.indexOf("", "", 0) + 1176200814;
                long uptime = SystemClock.uptimeMillis();
                String tag = decodeString(first, (short) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                        767938763 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        (byte) View.combineMeasuredStates(0, 0), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 20).intern();
                int second = TextUtils.lastIndexOf("", '0') + 1176200813;
                long threadTime = SystemClock.currentThreadTimeMillis();
                Logger.log(tag,
                        decodeString(second, (short) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 767938792,
                                (byte) ExpandableListView.getPackedPositionType(0L), Color.alpha(0) + 16).intern(), e, false);
            }
        }

        /**
         * Only forwards the pause. The current activity stays as it is until another activity
         * resumes or the weak reference is cleared.
         */
        @Override
        public final void onActivityPaused(Activity activity) {
            slot = (cursor + 79) % 128;
            try {
                for (ActivityCallbacks listener : getListeners()) {
                    int next = slot + 87;
                    cursor = next % 128;
                    if (next % 2 != 0) {
                        listener.onActivityPaused(activity);
                        continue;
                    }
                    listener.onActivityPaused(activity);
                    int trap = 2 / 0;
                }
            } catch (Exception e) {
                float minVolume = AudioTrack.getMinVolume();
                String tag = decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1176200814,
                        (short) (ViewConfiguration.getEdgeSlop() >> 16),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 767938763, (byte) KeyEvent.keyCodeFromString(""),
                        android.os.Process.getGidForName("") + 21).intern();
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int second = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1176200812;
                short hash = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                Logger.log(tag,
                        decodeString(second, hash, 767938817 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1),
                                (byte) (ViewConfiguration.getEdgeSlop() >> 16),
                                15 - ExpandableListView.getPackedPositionType(0L)).intern(), e, false);
            }
        }

        /**
         * Locks on the ActivityTracker class object, not on this instance, so the null check and
         * the notifyAll form one step. notifyAll wakes any thread waiting on the class monitor
         * once the first activity becomes tracked.
         */
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            try {
                synchronized (ActivityTracker.class) {
                    if (currentActivityRef == null) {
                        trackActivity(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }
                // Listeners are told of every creation, whether or not this activity became the
                // tracked one.
                for (ActivityCallbacks listener : getListeners()) {
                    listener.onActivityCreated(activity, bundle);
                }
            } catch (Exception e) {
                int first = 1176200862 - AndroidCharacter.getMirror('0');
                short firstHash = (short) TextUtils.getCapsMode("", 0, 0);
                long elapsed = SystemClock.elapsedRealtime();
                String tag = decodeString(first, firstHash, (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) + 767938762,
                        (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16), TextUtils.indexOf("", '0') + 21)
                        .intern();
                int second = TextUtils.lastIndexOf("", '0') + 1176200813;
                short secondHash = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                float length = PointF.length(0.0F, 0.0F);
                Logger.log(tag,
                        decodeString(second, secondHash, 767938841 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (byte) (48 - AndroidCharacter.getMirror('0')), TextUtils.getOffsetBefore("", 0) + 16).intern(),
                        e, false);
            }

        }

        /**
         * Records the activity as started, notifies listeners, then may raise onFirstStarted. For
         * example, with nothing started, the first activity to start makes the map size 1; if
         * configChanging is false, onFirstStarted fires. When a rotation recreates the activity,
         * the stop of the old instance has set configChanging to true, so the new instance's start
         * does not fire it again.
         */
        @Override
        public final void onActivityStarted(Activity activity) {
            try {
                // Unlike onActivityCreated, this null check runs without a lock.
                if (currentActivityRef == null) {
                    trackActivity(activity);
                }
                // Putting an activity that is already present leaves the size unchanged, so a
                // repeated start of the same activity cannot push the count past the number of
                // distinct activities.
                synchronized (this) {
                    startedActivities.put(activity, true);
                }

                for (ActivityCallbacks listener : getListeners()) {
                    listener.onActivityStarted(activity);
                }

                // An activity whose local class name equals the decoded string never triggers
                // onFirstStarted, although it is still counted in startedActivities.
                if (!activity.getLocalClassName().equals(decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1176200842,
                        (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        767938865 - TextUtils.indexOf("", '0'), (byte) View.MeasureSpec.getSize(0),
                        33 - TextUtils.getOffsetBefore("", 0)).intern())) {
                    synchronized (this) {
                        // The size check and the dispatch run while holding this instance's
                        // monitor, so onFirstStarted listeners are called with the lock held.
                        if (startedActivities.size() == 1 && !configChanging) {
                            dispatchFirstStarted(activity);
                        }
                    }
                }
            } catch (Exception e) {
                int first = TextUtils.lastIndexOf("", '0') + 1176200815;
                long threadTime = SystemClock.currentThreadTimeMillis();
                String tag = decodeString(first,
                        (short) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 767938763,
                        (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        20 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                int second = 1176200812 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
                short hash = (short) (android.os.Process.myPid() >> 22);
                int offset = 767938908 - (ViewConfiguration.getScrollBarSize() >> 8);
                float maxVolume = AudioTrack.getMaxVolume();
                Logger.log(tag,
                        decodeString(second, hash, offset, (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                                (ViewConfiguration.getTapTimeout() >> 16) + 16).intern(), e, false);
            }
        }

        /**
         * Listeners hear about the stop before any bookkeeping. The activity is then removed from
         * the started map, and onAllStopped fires if that removal left the map empty, outside a
         * configuration change. For example, with two started activities, stopping one leaves 1
         * and nothing more happens; stopping the second leaves 0 and onAllStopped fires.
         */
        @Override
        public final void onActivityStopped(Activity activity) {
            try {
                for (ActivityCallbacks listener : getListeners()) {
                    listener.onActivityStopped(activity);
                }

                // Must be recorded before the count check below and before the next start, so a
                // stop caused by rotation suppresses both the all-stopped event now and the
                // first-started event when the activity restarts.
                configChanging = activity.isChangingConfigurations();

                // -1 means nothing was removed: the activity was not tracked as started, or its
                // class name matched the excluded name. In that case no all-stopped check is done.
                int startedCounter = -1;
                synchronized (this) {
                    // The excluded class name mirrors the one in onActivityStarted, so that
                    // activity neither starts nor ends a foreground period. Because it is never
                    // counted in the map, the containsKey check would already skip it.
                    if (startedActivities.containsKey(activity) && !activity.getLocalClassName().equals(decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 1176200843,
                            (short) (AndroidCharacter.getMirror('0') - 48),
                            767938866 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (byte) View.resolveSizeAndState(0, 0, 0), View.combineMeasuredStates(0, 0) + 33).intern())) {
                        startedActivities.remove(activity);
                        startedCounter = startedActivities.size();
                    }
                }
                // The decision uses the size captured inside the lock, but onAllStopped is
                // dispatched after the lock is released.
                if (startedCounter >= 0) {
                    if (startedCounter == 0 && !configChanging) {
                        dispatchAllStopped(activity);
                    }
                }

            } catch (Exception e) {
                int first = ExpandableListView.getPackedPositionChild(0L) + 1176200815;
                long uptime = SystemClock.uptimeMillis();
                String tag = decodeString(first, (short) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) - 1),
                        (KeyEvent.getMaxKeyCode() >> 16) + 767938763, (byte) (TextUtils.indexOf("", '0', 0) + 1),
                        (android.os.Process.myTid() >> 22) + 20).intern();
                int second = 1176200811 - (byte) KeyEvent.getModifierMetaStateMask();
                short hash = (short) View.MeasureSpec.getSize(0);
                int offset = ExpandableListView.getPackedPositionType(0L) + 767938933;
                byte seed = (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                long elapsed = SystemClock.elapsedRealtime();
                Logger.log(tag,
                        decodeString(second, hash, offset, seed, 17 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)).intern(),
                        e, false);
            }
        }

        /**
         * Pure forwarding of the save-state event. Nothing in the tracker's own state changes
         * here.
         */
        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            try {
                for (ActivityCallbacks listener : getListeners()) {
                    cursor = (slot + 47) % 128;
                    listener.onActivitySaveInstanceState(activity, bundle);
                    cursor = (slot + 19) % 128;
                }
            } catch (Exception e) {
                int first = 1176200814 - TextUtils.getOffsetAfter("", 0);
                long uptime = SystemClock.uptimeMillis();
                Logger.log(decodeString(first, (short) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                                TextUtils.getOffsetAfter("", 0) + 767938763, (byte) Color.alpha(0),
                                19 - TextUtils.indexOf("", '0', 0, 0)).intern(),
                        decodeString(1176200860 - AndroidCharacter.getMirror('0'),
                                (short) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                767938958 - (ViewConfiguration.getScrollBarSize() >> 8),
                                (byte) (TextUtils.indexOf("", '0', 0) + 1), Color.rgb(0, 0, 0) + 16777242).intern(), e, false);
            }
        }

        /**
         * Only forwards the event. A destroyed activity is not removed from startedActivities here
         * and is not cleared from currentActivityRef; both references are weak and fall away when
         * the activity is collected.
         */
        @Override
        public final void onActivityDestroyed(Activity activity) {
            try {
                for (ActivityCallbacks listener : getListeners()) {
                    int res = cursor + 85;
                    slot = res % 128;
                    if (res % 2 == 0) {
                        listener.onActivityDestroyed(activity);
                        continue;
                    }
                    listener.onActivityDestroyed(activity);
                    int trap = 84 / 0;
                }
                slot = (cursor + 77) % 128;
            } catch (Exception ex) {
                int first = TextUtils.lastIndexOf("", '0', 0, 0) + 1176200815;
                short firstHash = (short) KeyEvent.getDeadChar(0, 0);
                float length = PointF.length(0.0F, 0.0F);
                String tag = decodeString(first, firstHash, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 767938763,
                        (byte) TextUtils.getOffsetBefore("", 0), 19 - ExpandableListView.getPackedPositionChild(0L))
                        .intern();
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                int second = 1176200811 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
                short secondHash = (short) TextUtils.indexOf("", "", 0, 0);
                int offset = ExpandableListView.getPackedPositionType(0L) + 767938993;
                long cpuTime = android.os.Process.getElapsedCpuTime();
                Logger.log(tag,
                        decodeString(second, secondHash, offset, (byte) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1),
                                18 - View.getDefaultSize(0, 0)).intern(), ex, false);
            }
        }

        /**
         * Delivers onAllStopped to a snapshot of the listeners. It is called from
         * onActivityStopped after this instance's monitor has been released.
         */
        private void dispatchAllStopped(final Activity activity) {
            Iterator<ActivityCallbacks> it = getListeners().iterator();
            slot = (cursor + 37) % 128;
            while (it.hasNext()) {
                int res = cursor + 51;
                slot = res % 128;
                if (res % 2 != 0) {
                    it.next().onAllStopped(activity);
                    int trap = 37 / 0;
                    continue;
                }
                it.next().onAllStopped(activity);
            }
        }

        /**
         * Delivers onFirstStarted to a snapshot of the listeners. It runs inside
         * onActivityStarted's synchronized block, and getListeners re-enters that same monitor.
         */
        private void dispatchFirstStarted(Activity activity) {
            int res = slot + 103;
            cursor = res % 128;
            if (res % 2 == 0) {
                getListeners().iterator();
                throw null;
            }
            Iterator<ActivityCallbacks> it = getListeners().iterator();
            while (it.hasNext()) {
                slot = (cursor + 87) % 128;
                it.next().onFirstStarted(activity);
            }
            slot = (cursor + 41) % 128;
        }

        // Decodes an obfuscated string from the byte table.
        private static String decodeString(int charBase, short hash, int valueOffset, byte seed, int length) {
            String result;
            synchronized (DecodeState2.lock) {
                StringBuilder builder = new StringBuilder();
                int base = step;
                int sizeWithLength = length + base;
                int fromTable = 0;
                // A requested size of exactly -1 switches to reading the size from the table at
                // seedB + valueOffset. This also adds one to the starting read position.
                if (sizeWithLength == -1) {
                    fromTable = 1;
                }
                if (fromTable != 0) {
                    byte[] table = byteTable;
                    // byteTable is used when present; shortTable is the fallback source for both
                    // the size and the character deltas.
                    if (table != null) {
                        sizeWithLength = (byte) (table[seedB + valueOffset] + base);
                    } else {
                        sizeWithLength = (short) (shortTable[seedB + valueOffset] + base);
                    }
                }
                // A size of zero or less yields an empty string.
                if (sizeWithLength > 0) {
                    // Reading starts at the end of this string's run in the table and moves down
                    // one entry per character after the first.
                    DecodeState2.position = valueOffset + sizeWithLength - 2 + seedB + fromTable;
                    DecodeState2.key = seed;
                    DecodeState2.current = (char) (charBase + seedA);
                    builder.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.count = 1;
                    while (DecodeState2.count < sizeWithLength) {
                        byte[] table = byteTable;
                        if (table != null) {
                            byte value = table[DecodeState2.position--];
                            DecodeState2.current = (char) (DecodeState2.previous + ((byte) (value + hash) ^ DecodeState2.key));
                        } else {
                            short value = shortTable[DecodeState2.position--];
                            DecodeState2.current = (char) (DecodeState2.previous + ((short) (value + hash) ^ DecodeState2.key));
                        }
                        builder.append(DecodeState2.current);
                        DecodeState2.previous = DecodeState2.current;
                        DecodeState2.count++;
                    }
                }
                result = builder.toString();
            }
            return result;
        }

        /**
         * Returns the identity-based hash from the superclass implementation, bypassing any
         * override in this class.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Implementation with no lifecycle tracking that asks the ActivityManager directly. Its
     * constructor is private, and getInstance as shown does not create it.
     */
    static final class ForegroundChecker extends ActivityTracker {
        private static int step = 1, slot = 0;
        /**
         * Eighteen keys: decodeString uses the first sixteen as round keys and the last two for
         * the final mixing of each block.
         */
        private static int[] keyTable = new int[]{-1699228070, -2090402581, 2072054843, 170028488, -153097517, -390982461, 1941593617, -2018578280, -1794677185, 1057736950, -1948485318, 938673395, -73822328, 1881157151, 1042302022, 1990509723, -1522466228, 312810691};
        /**
         * Set only by initialize, and dereferenced unguarded by hasStartedActivities, so
         * initialize must first be called with a non-null application or activity.
         */
        private Context appContext;

        private ForegroundChecker() {
        }

        /**
         * Prefers the Application's context and falls back to the activity's. If both are null,
         * appContext keeps its previous value. Unlike LifecycleTracker, every call replaces the
         * context.
         */
        @Override
        public final synchronized void initialize(final Application application, Activity firstActivity) {
            int current = (step + 35) % 128;
            slot = current;
            if (application != null) {
                this.appContext = application.getApplicationContext();
                return;
            }
            if (firstActivity != null) {
                step = (current + 51) % 128;
                this.appContext = firstActivity.getApplicationContext();
            }
            int next = slot + 93;
            step = next % 128;
            if (next % 2 == 0) {
                int trap = 56 / 0;
            }
        }

        /**
         * Holds no activity reference; the only value this method returns is null.
         */
        @Override
        public final Activity getCurrentActivity() {
            int current = (slot + 103) % 128;
            step = current;
            int next = current + 11;
            slot = next % 128;
            if (next % 2 != 0) {
                int trap = 27 / 0;
            }
            return null;
        }

        /**
         * Fetches a system service by decoded name, treated as an ActivityManager, and scans the
         * running app processes. It returns true when one has importance 100
         * (RunningAppProcessInfo.IMPORTANCE_FOREGROUND) and a process name equal to the package
         * name. A null process list counts as not started. Processes whose names carry a suffix
         * after the package name do not match.
         */
        @Override
        public final boolean hasStartedActivities() {
            ActivityManager am = (ActivityManager) this.appContext.getSystemService(decodeString(new int[]{454344987, -449854979, -483944082, -1019691881}, TextUtils.getCapsMode("", 0, 0) + 8).intern());
            List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) {
                return false;
            }
            String appPackageName = this.appContext.getPackageName();
            step = (slot + 67) % 128;
            for (android.app.ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.importance == 100 && info.processName.equals(appPackageName)) {
                    step = (slot + 111) % 128;
                    return true;
                }
            }
            step = (slot + 73) % 128;
            return false;
        }

        // Decodes an obfuscated string with the block cipher and the key table.
        private static String decodeString(int[] value, int length) {
            String result;
            // The Cipher fields index, left and right are shared statics, so the whole decode runs
            // under Cipher.lock.
            synchronized (Cipher.lock) {
                char[] buf = new char[4];
                char[] out = new char[value.length << 1];
                // Each call starts from a fresh copy of keyTable, and Cipher.expandKey works on
                // that copy.
                int[] roundKeys = keyTable.clone();
                Cipher.index = 0;
                while (Cipher.index < value.length) {
                    buf[0] = (char) (value[Cipher.index] >> 16);
                    buf[1] = (char) value[Cipher.index];
                    buf[2] = (char) (value[Cipher.index + 1] >> 16);
                    buf[3] = (char) value[Cipher.index + 1];
                    Cipher.left = (buf[0] << 16) + buf[1];
                    Cipher.right = (buf[2] << 16) + buf[3];
                    Cipher.expandKey(roundKeys);
                    for (int i = 0; i < 16; i++) {
                        Cipher.left ^= roundKeys[i];
                        Cipher.right = Cipher.transform(Cipher.left) ^ Cipher.right;
                        int swap = Cipher.left;
                        Cipher.left = Cipher.right;
                        Cipher.right = swap;
                    }
                    int swap = Cipher.left;
                    Cipher.left = Cipher.right;
                    Cipher.right = swap;
                    Cipher.right = swap ^ roundKeys[16];
                    Cipher.left ^= roundKeys[17];
                    buf[0] = (char) (Cipher.left >>> 16);
                    buf[1] = (char) Cipher.left;
                    buf[2] = (char) (Cipher.right >>> 16);
                    buf[3] = (char) Cipher.right;
                    Cipher.expandKey(roundKeys);
                    out[Cipher.index << 1] = buf[0];
                    out[(Cipher.index << 1) + 1] = buf[1];
                    out[(Cipher.index << 1) + 2] = buf[2];
                    out[(Cipher.index << 1) + 3] = buf[3];
                    Cipher.index += 2;
                }
                // Output is cut to the requested length, which drops any padding characters from
                // the last block.
                result = new String(out, 0, length);
            }
            return result;
        }
    }
}
