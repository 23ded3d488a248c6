/*
 * init starts the foreground monitor and the install tracker's startup check. scheduleCheck takes
 * the application context from AppContextHolder and registers a package-added receiver on its
 * first call only. It then picks the newest unfinished InstallRecord and posts a LaunchPoller for
 * it on a main-looper handler. The receiver passes every added package name to
 * InstallTracker.onAppLaunched.
 */
package com.tapsdk.tapad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the app-lifecycle tracking at SDK init (foreground state, restart detection of installs)
 * and, while installs are pending, watches for them with a package-install receiver and a poller.
 */
public final class LifecycleEnvTracker {
    /** Polls every 3 s, 10 times at most, for a recorded install. */
    public static final int maxAttempts = 10;
    public static final long intervalMillis = 3000;

    public static volatile LifecycleEnvTracker instance;

    /**
     * compareAndSet lets only one caller register the receiver, even when scheduleCheck runs on
     * two threads at once. Nothing in this class sets it back.
     */
    public final AtomicBoolean tracking = new AtomicBoolean(false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable scheduledCheck;
    public PackageInstallReceiver installReceiver;

    public void init(Context context) {
        AppForegroundMonitor.getInstance().init(context);
        InstallTracker.checkOnInit(context);
    }

    /**
     * Registers the receiver when tracking starts, then polls for the newest pending install.
     */
    public void scheduleCheck() {
        Context context = AppContextHolder.applicationContext;
        // Without an application context, nothing is registered or polled.
        if (context == null) {
            return;
        }
        if (tracking.compareAndSet(false, true)) {
            installReceiver = new PackageInstallReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(installReceiver, filter);
        }
        InstallTracker tracker = InstallTracker.getInstance();
        InstallTracker.InstallRecord newest = null;
        for (InstallTracker.InstallRecord record : tracker.pending.values()) {
            // Because of >=, a record with the same install time as the current pick replaces it,
            // so ties go to the record iterated last.
            if (!record.finished.get() && (newest == null || record.installTimeMillis >= newest.installTimeMillis)) {
                newest = record;
            }
        }
        if (newest != null) {
            // scheduledCheck keeps only the newest poller; pollers posted by earlier calls are not
            // cancelled here.
            scheduledCheck = tracker.new LaunchPoller(handler, newest.packageName, newest, maxAttempts, intervalMillis);
            // The first check runs intervalMillis (3000 ms) after this call, not at once.
            handler.postDelayed(scheduledCheck, intervalMillis);
        }
    }

    /** Tells the install tracker about each package added to the device. */
    public final class PackageInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data of a package-added intent is a package: URI, and its scheme-specific part
            // is the bare name, for example com.example.app. Intents without data are ignored.
            if (intent.getData() != null) {
                InstallTracker.getInstance().onAppLaunched(intent.getData().getSchemeSpecificPart());
            }
        }
    }
}
