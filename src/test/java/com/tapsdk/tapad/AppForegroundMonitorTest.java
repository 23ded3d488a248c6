/*
 * Drives the foreground monitor through init, the activity lifecycle and screen broadcasts, and
 * counts the events of types 46 and 45 that reach the test server's events endpoint. Each test
 * resets the monitor's static singleton and init flag so that init runs again, and it fakes the
 * process importance that the monitor reads. Timestamps are set by hand to fall inside or outside
 * the monitor's debounce windows.
 */
package com.tapsdk.tapad;

import static com.tapsdk.tapad.group.DirichletSdkTest.sdkEvents;
import static com.tapsdk.tapad.lib_csjadapter.AdFormatsTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppForegroundMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the shadow ActivityManager's process list with one entry for this app at the given
     * importance.
     */
    private void importance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /**
     * Holds the counts of each event type at init. The server's record is shared across tests, so
     * only the differences are asserted.
     */
    private final long[] before = new long[2];

    private AppForegroundMonitor initMonitor() throws Exception {
        System.setProperty(ApiHosts.CONFIG_HOST, StandInServer.start().baseUrl());
        before[0] = count(46);
        before[1] = count(45);
        AppForegroundMonitor.instance = null;
        AppForegroundMonitor.initialized = false;
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        AppForegroundMonitor m = AppForegroundMonitor.getInstance();
        m.init(app);
        return m;
    }

    private static long count(int type) throws Exception {
        // Counts the recorded events whose field 1 varint list contains the type.
        return sdkEvents().stream().filter(event -> event.getField(1).getVarintList().contains((long) type)).count();
    }

    /** Waits until the events endpoint holds exactly this many 46 (to foreground) and 45 (to background) since init. */
    private void sent(long toForeground, long toBackground) throws Exception {
        // until only waits for at least these counts; the assertions that follow reject extra
        // events.
        until(() -> count(46) - before[0] >= toForeground && count(45) - before[1] >= toBackground);
        assertEquals(toForeground, count(46) - before[0]);
        assertEquals(toBackground, count(45) - before[1]);
    }

    @Test
    public void initAndLifecycleSendOnlyOnFlipOutsideThe200msWindow() throws Exception {
        AppForegroundMonitor m = initMonitor();
        assertTrue(m.foreground.get());
        // Initializing while the process is in the foreground sends one to-foreground event and no
        // to-background event.
        sent(1, 0);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(m.foreground.get());

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // With the last check set to now, a pause inside the 200 ms window is ignored, even though
        // the process is now cached.
        m.lastCheckTime = System.currentTimeMillis();
        activity.pause();
        assertTrue(m.foreground.get());
        // A last-check time of zero puts the stop outside the window, so the cached importance
        // flips the state to background.
        m.lastCheckTime = 0;
        activity.stop();
        assertFalse(m.foreground.get());

        m.lastCheckTime = 0;
        // A second stop while already in the background flips nothing, so the totals stay at one
        // of each.
        m.onActivityStopped(activity.get());
        sent(1, 1);
    }

    @Test
    public void screenBroadcastsFlipOutsideThe500msWindow() throws Exception {
        AppForegroundMonitor m = initMonitor();
        // A screen event time of now puts the screen-off broadcast inside the 500 ms window, so it
        // is ignored.
        m.lastScreenEventTime = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.foreground.get());

        m.lastScreenEventTime = 0;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(m.foreground.get());

        m.lastScreenEventTime = 0;
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.foreground.get());
        // Init plus user-present give two to-foreground events; the second screen-off gives the
        // one to-background event.
        sent(2, 1);
    }
}
