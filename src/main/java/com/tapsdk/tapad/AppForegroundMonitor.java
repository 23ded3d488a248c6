/*
 * Tracks whether the app's process is in the foreground and reports each change as an event. init
 * registers the shared instance for activity lifecycle callbacks and for screen on, screen off,
 * user-present and close-system-dialogs broadcasts, then runs a first check. Lifecycle callbacks
 * re-check at most once per 200 ms, and screen broadcasts are dropped within 500 ms of the last
 * state change. checkForeground asks ActivityManager first and falls back to the reflective probes
 * in isAppInForeground. onForegroundChanged reports only real transitions of the foreground flag.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Lazily created singleton; volatile so the double-checked creation in getInstance publishes a
     * fully built object.
     */
    public static volatile AppForegroundMonitor instance;
    /**
     * Set only after every step of init completes, so a throw during registration leaves it false
     * and a later init call runs again.
     */
    public static volatile boolean initialized = false;

    public Application application;
    /**
     * Last reported state. It starts false, so the first check that finds the app in the
     * foreground counts as a change and is reported.
     */
    public final AtomicBoolean foreground = new AtomicBoolean(false);

    public ScreenStateReceiver screenStateReceiver;

    /**
     * Time of the last lifecycle-triggered check, shared by all four throttled callbacks. Starting
     * at 0 lets the first callback always check.
     */
    public long lastCheckTime = 0;

    /**
     * Time of the last reported transition, read by ScreenStateReceiver to drop broadcasts that
     * arrive shortly after it.
     */
    public long lastScreenEventTime = 0;

    /**
     * Weak so that remembering the started or resumed activity never keeps it alive after it
     * finishes.
     */
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static AppForegroundMonitor getInstance() {
        if (instance == null) {
            synchronized (AppForegroundMonitor.class) {
                if (instance == null) {
                    instance = new AppForegroundMonitor();
                }
            }
        }
        return instance;
    }

    public final void init(@NonNull Context context) {
        if (initialized) {
            return;
        }

        synchronized (AppForegroundMonitor.class) {
            if (initialized) {
                return;
            }

            AppForegroundMonitor monitor = getInstance();
            // Uses the application context so the callbacks and the receiver are tied to the
            // process rather than to the component that was passed in.
            Application app = (Application) context.getApplicationContext();
            monitor.application = app;

            app.registerActivityLifecycleCallbacks(monitor);

            monitor.screenStateReceiver = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so other apps
            // cannot send to it; older releases lack that overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(monitor.screenStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(monitor.screenStateReceiver, filter);
            }
            monitor.checkForeground();

            initialized = true;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The activity is remembered before the throttle check, so the reference stays current
        // even when the check itself is skipped.
        currentActivity = new WeakReference<>(activity);
        long now = System.currentTimeMillis();
        // With lastCheckTime at 1000, a callback at 1150 is skipped and one at 1250 checks and
        // moves the mark. A start followed quickly by a resume therefore costs a single check.
        if (now - lastCheckTime >= 200) {
            lastCheckTime = now;
            checkForeground();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
        long now = System.currentTimeMillis();
        if (now - lastCheckTime >= 200) {
            lastCheckTime = now;
            checkForeground();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime >= 200) {
            lastCheckTime = now;
            checkForeground();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime >= 200) {
            lastCheckTime = now;
            checkForeground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The reference is cleared only when the destroyed activity is the remembered one, so
        // destroying a background activity does not drop the visible one.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    public final void checkForeground() {
        // First probe: any running process whose name contains the package name and whose
        // importance is foreground counts.
        boolean isFg = false;
        try {
            ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                String packageName = application.getPackageName();
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.processName.contains(packageName)
                                && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            isFg = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            // A negative answer is not trusted on its own, and the reflective probes get a second
            // chance. A positive answer passes straight through. Errors in the reporting step are
            // swallowed and leave the state unchanged.
            onForegroundChanged(!isFg ? isAppInForeground() : isFg);
        } catch (Exception e) {
        }
    }

    /**
     * Tries three probes in turn and returns true on the first one that finds the package in the
     * foreground. A probe that throws hands over to the next one; an outer failure or no match at
     * all yields false.
     */
    public final boolean isAppInForeground() {
        try {
            ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return false;

            String packageName = application.getPackageName();

            try {
                // The process list is fetched by reflection, and an entry matches only when its
                // process name equals the package name exactly.
                Object ps = am.getClass().getMethod("getRunningAppProcesses").invoke(am);
                if (ps instanceof List) {
                    List<?> processes = (List<?>) ps;
                    for (Object p : processes) {
                        // Each entry is read inside its own try, so one unreadable entry does not
                        // end the scan.
                        try {
                            Class<?> cls = p.getClass();
                            Field pn = cls.getDeclaredField("processName");
                            Field imp = cls.getDeclaredField("importance");
                            pn.setAccessible(true);
                            imp.setAccessible(true);

                            String processName = (String) pn.get(p);
                            int importance = (int) imp.get(p);

                            if (packageName.equals(processName) && importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                return true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Second probe: a hidden isAppForeground(String) method looked up by name on the
                // ActivityManager class. A null result falls through to the next probe.
                Method m = am.getClass().getDeclaredMethod("isAppForeground", String.class);
                m.setAccessible(true);
                Boolean result = (Boolean) m.invoke(am, packageName);
                if (result != null) {
                    return result;
                }
            } catch (Exception ignored) {
            }

            // Third probe: like the first, but an entry also matches when its pkgList contains the
            // package. Unlike in the first probe, a throw while fetching the list here lands in
            // the outer catch and returns false.
            Object ps = am.getClass().getMethod("getRunningAppProcesses").invoke(am);
            if (ps instanceof List) {
                List<?> processes = (List<?>) ps;
                for (Object p : processes) {
                    try {
                        Class<?> cls = p.getClass();
                        Field pn = cls.getDeclaredField("processName");
                        Field imp = cls.getDeclaredField("importance");
                        Field pkgList = cls.getDeclaredField("pkgList");
                        pn.setAccessible(true);
                        imp.setAccessible(true);
                        pkgList.setAccessible(true);

                        String processName = (String) pn.get(p);
                        int importance = (int) imp.get(p);
                        String[] pkgs = (String[]) pkgList.get(p);

                        boolean matches = packageName.equals(processName);

                        if (!matches && pkgs != null) {
                            for (String pkg : pkgs) {
                                if (packageName.equals(pkg)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }

                        if (matches && importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    public final void onForegroundChanged(boolean nowForeground) {
        // Repeats of the current state return early, so only transitions update the timestamp and
        // send an event.
        if (foreground.get() == nowForeground) {
            return;
        }
        foreground.set(nowForeground);
        // Marks the transition time that the broadcast debounce in ScreenStateReceiver compares
        // against.
        lastScreenEventTime = System.currentTimeMillis();

        try {
            if (nowForeground) {
                HashMap<String, Object> params = new HashMap<>();
                // Falls back to the literal unknown when the shared application context has not
                // been set.
                String pkg = AppContextHolder.applicationContext != null
                        ? AppContextHolder.applicationContext.getPackageName()
                        : "unknown";
                params.put("package_name", pkg);
                // Entering the foreground is reported as event 46 and leaving it, below, as event
                // 45, each with the package name.
                EventReporter.getInstance().report(46, params);
            } else {
                HashMap<String, Object> params = new HashMap<>();
                String pkg = AppContextHolder.applicationContext != null
                        ? AppContextHolder.applicationContext.getPackageName()
                        : "unknown";
                params.put("package_name", pkg);
                EventReporter.getInstance().report(45, params);
            }
        } catch (Exception ignored) {
        }
    }

    public final class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            long now = System.currentTimeMillis();
            // If the last transition was at 10000, a broadcast at 10300 is dropped and one at
            // 10600 is handled.
            if (now - lastScreenEventTime < 500) {
                return;
            }

            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off is taken as leaving the foreground without asking the system. The
                // other actions trigger a full check because the app may or may not be visible
                // afterwards.
                onForegroundChanged(false);
            } else if (Intent.ACTION_SCREEN_ON.equals(action) ||
                    Intent.ACTION_USER_PRESENT.equals(action) ||
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                checkForeground();
            }
        }
    }
}
