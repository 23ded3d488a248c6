/*
 * Follows an install attributed to an ad from the moment it is recorded to its report.
 * recordInstall persists a pending entry in shared preferences and starts lifecycle tracking with
 * a launch poller. The entry is cleared by a package-added broadcast, by a launch of that package,
 * by a poll that finds the package installed, or by the restart check, and each install is
 * reported once to the install endpoint. Trackers go to the recorded URLs with their headers.
 * Observability events queue in earlyEvents because the manager is enabled but not ready.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private InstallTracker tracker;

    /**
     * Uses a fresh server and fresh singletons for each test. Observability is enabled but not
     * ready, so events stay in earlyEvents, where tracked reads them.
     */
    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ApiEndpoints.baseUrl = server.baseUrl();
        AppContextHolder.init(app);
        InstallTracker.instance = null;
        LifecycleEnvTracker.instance = null;
        tracker = InstallTracker.getInstance();
        ObservabilityManager o = ObservabilityManager.getInstance();
        o.enabled = true;
        o.ready = false;
        o.earlyEvents.clear();
    }

    /** package_name of each event queued under name. */
    private static List<Object> tracked(String name) {
        List<Object> found = new ArrayList<>();
        for (ObservabilityManager.PendingEvent e : ObservabilityManager.getInstance().earlyEvents) {
            if (e.name.equals(name)) found.add(e.params.get("package_name"));
        }
        return found;
    }

    /**
     * The tracker URL path and the X-Ad header both carry the package name, so requests for
     * different packages can be told apart.
     */
    private void record(String pkg) {
        tracker.recordInstall(1000, AdType.FeedAd, new TrackingContext(pkg, "r", "t", AdType.FeedAd,
                Collections.singletonList(server.baseUrl() + "/trk/" + pkg), Collections.singletonMap("X-Ad", pkg)), pkg, true);
    }

    /**
     * Returns the stored pending-install JSON, or null once no entry remains.
     */
    private String persisted() {
        return app.getSharedPreferences("tapad_pending_install", 0).getString("pending_install_info", null);
    }

    /**
     * Adds the package to the shadow package manager so that it counts as installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Install reports naming pkg, after waiting up to 5 s for count of them. */
    private List<String> reports(String pkg, int count) throws InterruptedException {
        // Polls every 10 ms, up to 500 times; a count of 0 returns after the first pass.
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            found.clear();
            for (StandInServer.Request r : server.receivedUnder("/install")) {
                if (r.bodyText().contains(pkg)) found.add(r.bodyText());
            }
            if (found.size() >= count) break;
            Thread.sleep(10);
        }
        return found;
    }

    @Test
    public void installedPackageSendsTrackersAndReportsOnce() throws Exception {
        record("p.one");
        // Recording stores the entry at once, with the package under ctx.pkg.
        assertEquals("p.one", new JSONObject(persisted()).getJSONObject("ctx").getString("pkg"));
        install("p.one");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:p.one")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(persisted());
        // The package-added broadcast clears the entry and stops lifecycle tracking.
        assertFalse(LifecycleEnvTracker.instance.tracking.get());
        tracker.onAppLaunched("p.one");
        assertTrue(reports("p.one", 1).get(0).contains("\"install_method\":\"intent\""));
        // A further 200 ms still shows one report, so the launch after the broadcast does not
        // report a second time.
        Thread.sleep(200);
        assertEquals(1, reports("p.one", 1).size());
        assertEquals("p.one", server.receivedUnder("/trk/p.one").get(0).headers.get("X-Ad").get(0));
        assertEquals(1, server.receivedUnder("/trk/p.one").size());
        assertEquals(Collections.singletonList("p.one"), tracked("ef172820"));
    }

    @Test
    public void persistedEntryIsRemovedOnlyForItsPackage() {
        record("p.a");
        record("p.b");
        tracker.onAppLaunched("p.a");
        // Launching p.a removes only its own entry; p.b stays stored and tracking continues until
        // p.b launches too.
        assertTrue(persisted().contains("p.b"));
        assertTrue(LifecycleEnvTracker.instance.tracking.get());
        tracker.onAppLaunched("p.b");
        assertNull(persisted());
    }

    @Test
    public void pollerStopsAfterMaxAttemptsOrOnInstall() throws Exception {
        record("p.late");
        InstallTracker.LaunchPoller poller = (InstallTracker.LaunchPoller) LifecycleEnvTracker.instance.scheduledCheck;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Two minutes of looper time stop the poller at 10 attempts with the record unfinished,
        // and one event for p.late is queued.
        assertEquals(10, poller.attempts);
        assertFalse(poller.record.finished.get());
        assertEquals(Collections.singletonList("p.late"), tracked("709f475f"));

        record("p.soon");
        install("p.soon");
        // This time the package is installed, and 3 s of polling find it, clear the entry and
        // report it once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(persisted());
        assertEquals(1, reports("p.soon", 1).size());
    }

    @Test
    public void checkOnInitDropsExpiredKeepsPendingReportsInstalled() throws Exception {
        record("p.old");
        // Rewriting st to 1 makes the entry expired, so the restart check drops it even though
        // p.old is installed.
        JSONObject old = new JSONObject(persisted()).put("st", 1);
        app.getSharedPreferences("tapad_pending_install", 0).edit().putString("pending_install_info", old.toString()).commit();
        install("p.old");
        InstallTracker.checkRestartDetection(app);
        assertNull(persisted());

        record("p.new");
        InstallTracker.checkRestartDetection(app);
        // A fresh entry for a package that is not installed survives the restart check.
        assertNotNull(persisted());
        install("p.new");
        new LifecycleEnvTracker().init(app);
        // Once the package is installed, a new LifecycleEnvTracker's init reports it with
        // restart_detection and clears the entry.
        assertTrue(reports("p.new", 1).get(0).contains("restart_detection"));
        assertNull(persisted());
        // No report for p.old has been sent.
        assertTrue(reports("p.old", 0).isEmpty());
    }
}
