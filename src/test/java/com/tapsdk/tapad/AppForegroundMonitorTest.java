package com.tapsdk.tapad;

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

@RunWith(RobolectricTestRunner.class)
public class AppForegroundMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void importance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    private AppForegroundMonitor initMonitor() {
        AppForegroundMonitor.instance = null;
        AppForegroundMonitor.initialized = false;
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        AppForegroundMonitor m = AppForegroundMonitor.getInstance();
        m.init(app);
        return m;
    }

    /** A flip stamps lastScreenEventTime when 46/45 is sent; a non-flip leaves it at 0. */
    private static boolean flipped(AppForegroundMonitor m) {
        boolean flipped = m.lastScreenEventTime != 0;
        m.lastScreenEventTime = 0;
        return flipped;
    }

    @Test
    public void initAndLifecycleSendOnlyOnFlipOutsideThe200msWindow() {
        AppForegroundMonitor m = initMonitor();
        assertTrue(m.foreground.get());
        assertTrue(flipped(m));

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(m.foreground.get());
        assertFalse(flipped(m));

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        m.lastCheckTime = System.currentTimeMillis();
        activity.pause();
        assertTrue(m.foreground.get());
        m.lastCheckTime = 0;
        activity.stop();
        assertFalse(m.foreground.get());
        assertTrue(flipped(m));

        m.lastCheckTime = 0;
        m.onActivityStopped(activity.get());
        assertFalse(flipped(m));
    }

    @Test
    public void screenBroadcastsFlipOutsideThe500msWindow() {
        AppForegroundMonitor m = initMonitor();
        m.lastScreenEventTime = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.foreground.get());

        m.lastScreenEventTime = 0;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(m.foreground.get());
        assertTrue(flipped(m));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.foreground.get());
    }
}
