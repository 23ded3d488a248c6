/*
 * Singleton that routes named events with parameter maps. While ready is false, trackEvent queues
 * a timestamped PendingEvent. Otherwise it calls every CompassReporter in list order. The volatile
 * fields and concurrent collections let events arrive from any thread.
 */
package com.tapsdk.tapad;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the SDK's events to each Compass reporter. Events tracked before the first reporter is
 * ready are queued in earlyEvents, which initObservability replays.
 */
public final class ObservabilityManager {
    private static final ObservabilityManager INSTANCE = new ObservabilityManager();

    /** An event queued before the reporters were ready, with the time it was queued. */
    public static final class PendingEvent {
        public final String name;
        public final Map<String, Object> params;
        /**
         * Wall-clock milliseconds when the event was queued, not when it is finally reported.
         */
        public final long cacheTime;

        public PendingEvent(String name, Map<String, Object> params, long cacheTime) {
            this.name = name;
            this.params = params;
            this.cacheTime = cacheTime;
        }
    }

    public volatile boolean enabled;
    public volatile boolean verbose;
    public volatile boolean ready;
    public volatile Context context;
    public volatile ObservabilityStore store;
    /**
     * CopyOnWriteArrayList lets trackEvent iterate a snapshot, so reporters added or removed
     * meanwhile do not disturb the loop.
     */
    public final List<CompassReporter> reporters = new CopyOnWriteArrayList<>();
    public final ConcurrentLinkedQueue<PendingEvent> earlyEvents = new ConcurrentLinkedQueue<>();

    public static ObservabilityManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String name, Map<String, Object> params) {
        // ready is read once per call; until it is true, every event waits in earlyEvents with its
        // queue time.
        if (!ready) {
            earlyEvents.add(new PendingEvent(name, params, System.currentTimeMillis()));
            return;
        }
        // Once ready is true, nothing more is queued, and with no reporters the event goes
        // nowhere.
        for (CompassReporter reporter : reporters) {
            reporter.report(name, params);
        }
    }
}
