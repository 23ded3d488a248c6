/*
 * Builds its own Compass client from the endpoint, the default app key and the SDK device ID. It
 * then runs FlushTask every interval seconds, starting one interval after construction. report
 * copies the params, adds the tags and records the event.
 */
package com.tapsdk.tapad;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Sends observability events through its own Compass client, flushed every interval seconds. */
public final class CompassReporter {
    public final CompassClient client = new CompassClient();
    public final List<String> tags;

    public CompassReporter(Context context, String endpoint, List<String> tags, int interval, boolean debug) {
        this.tags = tags;
        CompassConfig config = new CompassConfig(context, endpoint);
        config.appKey = ObservabilityDefaults.appKey;
        config.deviceId = DeviceIdProvider.INSTANCE.getDeviceId();
        config.loggingEnabled = debug;
        client.initialize(config);
        // interval must be positive, because scheduleWithFixedDelay throws
        // IllegalArgumentException for zero or less.
        client.scheduler.scheduleWithFixedDelay(new FlushTask(client), interval, interval, TimeUnit.SECONDS);
    }

    /** Records the event with the tags joined by commas under "tags". */
    public void report(String name, Map<String, Object> params) {
        // The caller's map is copied, so adding tags never changes it; tags [a, b] become "a,b".
        Map<String, Object> segmentation = new HashMap<>(params);
        if (!tags.isEmpty()) {
            segmentation.put("tags", String.join(",", tags));
        }
        client.eventModule.recordEvent(name, segmentation);
    }
}
