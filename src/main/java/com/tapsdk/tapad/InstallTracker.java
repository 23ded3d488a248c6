/*
 * Tracks app installs that follow an ad, from recording through first launch. recordInstall keeps
 * one in-memory InstallRecord per package, persists a single JSON entry in SharedPreferences, and
 * asks LifecycleEnvTracker to schedule a check. onAppLaunched, reached directly or through
 * LaunchPoller, completes a record once: it fires trackers, reports the install and an
 * observability event, clears the matching persisted entry, and stops LifecycleEnvTracker when
 * nothing is left to watch. checkRestartDetection, started by checkOnInit, reads the persisted
 * entry after a process restart and reports it if the package is installed within 24 hours.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tapsdk.tapad.log.TapADLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class InstallTracker {
    /**
     * 24 hours, or 86,400,000 ms. Records and persisted entries whose wall-clock install time is
     * older than this are dropped or ignored.
     */
    public static final long expiryMillis = TimeUnit.HOURS.toMillis(24);
    /**
     * Lazily created by getInstance. It is volatile so the double-checked locking there publishes
     * a fully built object.
     */
    public static volatile InstallTracker instance;

    /**
     * Keyed by package name, so each package has at most one live record. ConcurrentHashMap lets
     * recordInstall remove entries while iterating entrySet without a
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<String, InstallRecord> pending = new ConcurrentHashMap<>();

    /**
     * In-memory state for one tracked install. Every record gets triggerSource "video_page".
     */
    public static final class InstallRecord {
        @NonNull
        public final String packageName;
        @Nullable
        public final TrackingContext info;
        @Nullable
        public final AdType adType;
        public final long installTimeMillis;
        public final long fileSize;
        @NonNull
        public final String triggerSource;
        public final boolean fromIntent;
        /**
         * Flipped to true at most once, through compareAndSet. This happens when the launch is
         * reported or when a newer record replaces this one. It also stops LaunchPoller.
         */
        public final AtomicBoolean finished = new AtomicBoolean(false);
        /**
         * A monotonic timestamp used for time_since_install. installTimeMillis is wall-clock time
         * and is used only for the 24-hour expiry.
         */
        public final long createdAtElapsed;
        public InstallRecord(@NonNull String packageName, @Nullable TrackingContext info, @Nullable AdType adType, long installTimeMillis, long fileSize, boolean fromIntent) {
            this.packageName = packageName;
            this.info = info;
            this.adType = adType;
            this.installTimeMillis = installTimeMillis;
            this.fileSize = fileSize;
            this.triggerSource = "video_page";
            this.fromIntent = fromIntent;
            this.createdAtElapsed = SystemClock.elapsedRealtime();
        }
    }
    /**
     * An install rebuilt from the persisted JSON by checkRestartDetection. trackingContext is null
     * when the entry only had flat pkg/rid/tid/adt keys.
     */
    public static final class PendingInstall {
        public final String packageName;
        @Nullable
        public final String requestId;
        @Nullable
        public final String trackId;
        @Nullable
        public final AdType adType;
        public final long installTimeMillis;
        @Nullable
        public final String triggerSource;
        @Nullable
        public final TrackingContext trackingContext;
        public PendingInstall(String packageName, String requestId, String trackId, AdType adType, long installTimeMillis, String triggerSource, @Nullable TrackingContext trackingContext) {
            this.packageName = packageName;
            this.requestId = requestId;
            this.trackId = trackId;
            this.adType = adType;
            this.installTimeMillis = installTimeMillis;
            this.triggerSource = triggerSource;
            this.trackingContext = trackingContext;
        }
    }

    public static InstallTracker getInstance() {
        if (instance == null) {
            synchronized (InstallTracker.class) {
                if (instance == null) { instance = new InstallTracker(); }
            }
        }
        return instance;
    }

    // Polls until the package shows up as installed or the attempt limit is reached.
    public final class LaunchPoller implements Runnable {
        public final Handler handler;
        public final String packageName;
        public final InstallRecord record;
        public final int maxAttempts;
        public final long intervalMillis;
        /**
         * Counts only runs that got past the finished and context checks. The counter is compared
         * with maxAttempts to stop polling.
         */
        public int attempts = 0;

        public LaunchPoller(Handler handler, String packageName, InstallRecord record, int maxAttempts, long intervalMillis) {
            this.handler = handler;
            this.packageName = packageName;
            this.record = record;
            this.maxAttempts = maxAttempts;
            this.intervalMillis = intervalMillis;
        }

        @Override
        public final void run() {
            // A finished record, reported or replaced by a newer recordInstall for the same
            // package, ends polling without rescheduling.
            if (record.finished.get()) {
                return;
            }
            Context ctx = AppContextHolder.applicationContext;
            // Without an application context the poller returns without rescheduling, so polling
            // stops for good.
            if (ctx == null) { return; }
            attempts++;
            if (PackageChecker.isInstalled(ctx, packageName)) {
                // onAppLaunched checks the finished flag again itself, so a launch reported
                // elsewhere in the meantime is not sent twice.
                onAppLaunched(packageName);
                return;
            }
            // Example: with maxAttempts 10 and intervalMillis 3000, the 10th failed check sends an
            // install_uncertain event with verify_duration_ms 30000 and posts nothing more.
            if (attempts >= maxAttempts) {
                // This is an estimate from the attempt count and the interval, not a measured
                // elapsed time.
                long totalWaitMs = (long) attempts * intervalMillis;
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("poll_attempts", attempts);
                extra.put("poll_interval_ms", intervalMillis);
                extra.put("file_size", record.fileSize);
                extra.put("trigger_source", record.triggerSource);
                ObservabilityManager observability = ObservabilityManager.getInstance();
                TrackingContext info = record.info;
                String requestId = info != null ? info.requestId : null;
                String trackId = info != null ? info.trackId : null;
                AdType adType = record.adType;
                // The event is sent only when observability is enabled. Errors are logged and
                // never rethrown, so the poller ends quietly either way.
                if (observability.enabled) {
                    try {
                        observability.trackEvent("709f475f",
                                new EventBuilder().withRequestId(requestId).withTrackId(trackId).withAdType(adType)
                                .put(packageName, "package_name").put(Long.valueOf(totalWaitMs), "verify_duration_ms")
                                .put("intent", "install_method").putAll(extra).build());
                    } catch (Exception e) {
                        TapADLogger.e("ObservabilityManager: Error tracking install_uncertain", e);
                    }
                }
                return;
            }
            // Reschedules this same Runnable, keeping its attempts count.
            handler.postDelayed(this, intervalMillis);
        }
    }

    /**
     * Starts tracking an install for packageName. First it purges records older than expiryMillis,
     * so a record 25 hours old is removed here. Then it supersedes any existing record for the
     * package, stores the new one, persists it, and schedules a lifecycle check.
     */
    public final void recordInstall(long apkFileSize, @Nullable AdType adType, @Nullable TrackingContext trackingContext, @NonNull String packageName, boolean fromIntent) {
        for (Map.Entry<String, InstallRecord> entry : pending.entrySet()) {
            InstallRecord rec = entry.getValue();
            boolean expired = (System.currentTimeMillis() - rec.installTimeMillis) > expiryMillis;
            if (expired) {
                // The two-argument remove deletes the entry only if the key still maps to this
                // exact record, so a record put concurrently is not lost.
                pending.remove(entry.getKey(), rec);
            }
        }
        InstallRecord old = pending.get(packageName);
        if (old != null) {
            // Marking the old record finished before replacing it stops its poller and keeps it
            // from being reported by onAppLaunched.
            old.finished.compareAndSet(false, true);
        }
        InstallRecord record = new InstallRecord(packageName, trackingContext, adType, System.currentTimeMillis(), apkFileSize, fromIntent);
        pending.put(packageName, record);
        Context ctx = AppContextHolder.applicationContext;
        if (ctx != null) {
            try {
                JSONObject json = new JSONObject();
                // checkRestartDetection reads these keys back: st is the wall-clock start, ts is
                // the trigger source, and ctx is the serialized TrackingContext.
                json.put("st", record.installTimeMillis);
                json.put("ts", record.triggerSource);
                if (record.info != null) { json.put("ctx", record.info.toJson()); }
                // Overwrites the single persisted entry, even if it belonged to another package.
                ctx.getSharedPreferences("tapad_pending_install", Context.MODE_PRIVATE).edit()
                        .putString("pending_install_info", json.toString()).apply();
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("InstallTracker: persist failed: "));
            }
        }
        // Double-checked lazy creation of the LifecycleEnvTracker singleton. onAppLaunched uses
        // the same block.
        if (LifecycleEnvTracker.instance == null) {
            synchronized (LifecycleEnvTracker.class) {
                if (LifecycleEnvTracker.instance == null) {
                    LifecycleEnvTracker.instance = new LifecycleEnvTracker();
                }
            }
        }
        LifecycleEnvTracker.instance.scheduleCheck();
    }

    /**
     * Runs restart detection off the calling thread on the IO executor. Any exception is logged
     * and swallowed.
     */
    public static void checkOnInit(@NonNull Context context) {
        BackgroundExecutor.executeIo(() -> {
            try {
                checkRestartDetection(context);
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("InstallTracker: checkOnInit failed: "));
            }
        });
    }

    /**
     * Reports the first launch of a tracked package. It returns without doing anything if the
     * package has no record or if the record was already finished.
     */
    public final void onAppLaunched(@NonNull String packageName) {
        InstallRecord record = pending.get(packageName);
        if (record == null) { return; }
        // Only the caller that wins this compareAndSet goes on, so the poller and other callers
        // cannot report the same launch twice.
        if (!record.finished.compareAndSet(false, true)) { return; }
        pending.remove(packageName, record);
        String recordedPackage = record.packageName;
        Context ctx = AppContextHolder.applicationContext;
        if (ctx != null) {
            try {
                // The persisted entry is cleared only if it names this package. Because
                // recordInstall overwrites it, the entry may belong to another package. The
                // package is read from ctx.pkg first, then from a top-level pkg key, and parse
                // errors are ignored.
                String json = ctx.getSharedPreferences("tapad_pending_install", Context.MODE_PRIVATE).getString("pending_install_info", null);
                if (json != null) {
                    JSONObject obj = new JSONObject(json);
                    String pkg;
                    JSONObject ctxObj = obj.optJSONObject("ctx");
                    if (ctxObj != null) {
                        pkg = ctxObj.optString("pkg", null);
                    } else {
                        pkg = null;
                    }
                    if (pkg == null) { pkg = obj.optString("pkg", null); }
                    if (recordedPackage.equals(pkg)) {
                        ctx.getSharedPreferences("tapad_pending_install", Context.MODE_PRIVATE).edit()
                                .remove("pending_install_info").apply();
                    }
                }
            } catch (Exception ignored) {}
        }
        TrackingContext trackingContext = record.info;
        // Trackers are fired only when the list is present and non-empty, together with the
        // context's headers.
        if (trackingContext != null && trackingContext.trackers != null && !trackingContext.trackers.isEmpty()) {
            TrackerReporter.sendTrackers(trackingContext.trackers, null, trackingContext.headers);
        }
        // Measured on the monotonic clock from when the record was created, not from the
        // wall-clock installTimeMillis.
        long timeSinceInstall = SystemClock.elapsedRealtime() - record.createdAtElapsed;
        // A requestId selects the full report, with adType defaulting to InterstitialAd. Otherwise
        // the short report is sent only if a trackId exists. With no TrackingContext at all, no
        // install report is sent.
        if (trackingContext != null && trackingContext.requestId != null) {
            AdType adType = record.adType != null ? record.adType : AdType.InterstitialAd;
            InstallReporter.report(timeSinceInstall, adType, trackingContext, record.packageName, "intent", record.triggerSource, record.fromIntent);
        } else {
            String requestId;
            if (record.info != null) {
                requestId = record.info.requestId;
            } else {
                requestId = null;
            }
            String trackId;
            if (record.info != null) {
                trackId = record.info.trackId;
            } else {
                trackId = null;
            }
            if (requestId != null || trackId != null) {
                InstallReporter.report(requestId, trackId, record.packageName, timeSinceInstall, "intent", record.triggerSource);
            }
        }
        try {
            // A non-positive elapsed time is sent as null instead of 0 or a negative value.
            Long sinceInstallMs = SystemClock.elapsedRealtime() - record.createdAtElapsed > 0L
                    ? Long.valueOf(SystemClock.elapsedRealtime() - record.createdAtElapsed) : null;
            ObservabilityManager observability = ObservabilityManager.getInstance();
            TrackingContext info = record.info;
            String requestId = info != null ? info.requestId : null;
            String trackId = info != null ? info.trackId : null;
            String launchedPackage = record.packageName;
            if (observability.enabled) {
                try {
                    // The app_first_launch event goes out whichever report branch ran. The
                    // surrounding catch of Throwable keeps any failure here from stopping the
                    // cleanup below.
                    observability.trackEvent("ef172820",
                            new EventBuilder().put(requestId, "request_id").put(trackId, "track_id")
                            .put(launchedPackage, "package_name").put(sinceInstallMs, "time_since_install")
                            .putAll(null).build());
                } catch (Exception e) {
                    TapADLogger.e("ObservabilityManager: Error tracking app_first_launch", e);
                }
            }
        } catch (Throwable e) {
        }
        // Looks for any record still worth watching: unfinished and within 24 hours. Expired
        // unfinished records do not keep the tracker running.
        boolean hasPending = false;
        for (InstallRecord r : pending.values()) {
            if (!r.finished.get()) {
                if ((System.currentTimeMillis() - r.installTimeMillis) <= expiryMillis) {
                    hasPending = true;
                    break;
                }
            }
        }
        if (!hasPending) {
            if (LifecycleEnvTracker.instance == null) {
                synchronized (LifecycleEnvTracker.class) {
                    if (LifecycleEnvTracker.instance == null) {
                        LifecycleEnvTracker.instance = new LifecycleEnvTracker();
                    }
                }
            }
            LifecycleEnvTracker envTracker = LifecycleEnvTracker.instance;
            Context appContext = AppContextHolder.applicationContext;
            // Nothing left to watch: stop the scheduled check and the install receiver.
            if (appContext != null && envTracker.tracking.compareAndSet(true, false)) {
                Runnable scheduledCheck = envTracker.scheduledCheck;
                if (scheduledCheck != null) {
                    envTracker.handler.removeCallbacks(scheduledCheck);
                    envTracker.scheduledCheck = null;
                }
                try {
                    LifecycleEnvTracker.PackageInstallReceiver receiver = envTracker.installReceiver;
                    if (receiver != null) {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered. That case is caught and logged below, and
                        // installReceiver is then left as it was.
                        appContext.unregisterReceiver(receiver);
                        envTracker.installReceiver = null;
                    }
                } catch (Exception e) {
                    TapADLogger.e("LifecycleEnvTracker: Error unregistering package install receiver", e);
                }
            }
        }
    }

    /**
     * Loads the persisted entry in one of two layouts. A ctx object is rebuilt through
     * TrackingContext.fromJson; otherwise flat pkg, rid, tid and adt keys are used. The
     * application context from AppContextHolder is used for preferences, while the context
     * argument is used only for the install check.
     */
    public static void checkRestartDetection(Context context) {
        PendingInstall loaded = null;
        Context ctx = AppContextHolder.applicationContext;
        if (ctx != null) {
            try {
                String json = ctx.getSharedPreferences("tapad_pending_install", Context.MODE_PRIVATE).getString("pending_install_info", null);
                if (json != null) {
                    if (!json.isEmpty()) {
                        JSONObject obj = new JSONObject(json);
                        JSONObject ctxObj = obj.optJSONObject("ctx");
                        if (ctxObj != null) {
                            TrackingContext tc = TrackingContext.fromJson(ctxObj);
                            if (tc != null) {
                                // A missing st becomes 0. That makes the entry look more than 24
                                // hours old, so the expiry check below deletes it.
                                loaded = new PendingInstall(tc.packageName, tc.requestId, tc.trackId, tc.adType, obj.optLong("st", 0L), obj.optString("ts", "unknown"), tc);
                            }
                        } else {
                            String pkg = obj.optString("pkg", null);
                            if (pkg != null) {
                                if (!pkg.isEmpty()) {
                                    String adt = obj.optString("adt", null);
                                    AdType adType = null;
                                    if (adt != null) {
                                        try {
                                            // An unknown adt name throws IllegalArgumentException,
                                            // which is ignored, leaving adType null.
                                            adType = AdType.valueOf(adt);
                                        } catch (IllegalArgumentException e) {}
                                    }
                                    loaded = new PendingInstall(pkg, obj.optString("rid", null), obj.optString("tid", null), adType, obj.optLong("st", 0L), obj.optString("ts", "unknown"), null);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("InstallTracker: loadPersisted failed: "));
            }
        } else {
            loaded = null;
        }
        PendingInstall persisted = loaded;
        if (persisted == null) { return; }
        // Expired entries are deleted without reporting, so they are never reported.
        if ((System.currentTimeMillis() - persisted.installTimeMillis) > expiryMillis) {
            Context appContext = AppContextHolder.applicationContext;
            if (appContext != null) {
                appContext.getSharedPreferences("tapad_pending_install", Context.MODE_PRIVATE).edit()
                        .remove("pending_install_info").apply();
            }
            return;
        }
        // If the package is not installed yet, the entry is kept, so a later start within 24 hours
        // can still report it.
        if (!PackageChecker.isInstalled(context, persisted.packageName)) { return; }
        try {
            Context appContext = AppContextHolder.applicationContext;
            if (appContext != null) {
                // The entry is removed before reporting, so an exception during reporting does not
                // make the next start report it again.
                appContext.getSharedPreferences("tapad_pending_install", Context.MODE_PRIVATE).edit()
                        .remove("pending_install_info").apply();
            }
            TrackingContext trackingContext = persisted.trackingContext;
            if (trackingContext != null && trackingContext.trackers != null && !trackingContext.trackers.isEmpty()) {
                TrackerReporter.sendTrackers(trackingContext.trackers, null, trackingContext.headers);
            }
            // Wall-clock time since the persisted st. After a restart there is no elapsedRealtime
            // base from the earlier process to use.
            long delta = System.currentTimeMillis() - persisted.installTimeMillis;
            if (trackingContext != null && trackingContext.requestId != null) {
                AdType adType = persisted.adType != null ? persisted.adType : AdType.InterstitialAd;
                // The install method is "restart_detection" and fromIntent is always false for
                // this path.
                InstallReporter.report(delta, adType, trackingContext, persisted.packageName, "restart_detection", persisted.triggerSource, false);
            } else if (persisted.requestId != null || persisted.trackId != null) {
                InstallReporter.report(persisted.requestId, persisted.trackId, persisted.packageName, delta, "restart_detection", persisted.triggerSource);
            }
            // A non-positive delta, for example when the clock was moved backwards, is sent as
            // null.
            Long time = delta > 0L ? Long.valueOf(delta) : null;
            ObservabilityManager observability = ObservabilityManager.getInstance();
            String requestId = persisted.requestId;
            String trackId = persisted.trackId;
            String launchedPackage = persisted.packageName;
            if (observability.enabled) {
                try {
                    observability.trackEvent("ef172820",
                            new EventBuilder().put(requestId, "request_id").put(trackId, "track_id")
                            .put(launchedPackage, "package_name").put(time, "time_since_install")
                            .putAll(null).build());
                } catch (Exception e) {
                    TapADLogger.e("ObservabilityManager: Error tracking app_first_launch", e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("InstallTracker: reportRestartDetectionSuccess failed: "));
        }
    }
}
