/*
 * Drops events while the client is opted out, blocked or not yet initialised, otherwise stores
 * them through the client's tracker and asks the client's scheduler for a flush once enough are
 * waiting.
 */
package com.tapsdk.tapad;

import java.util.Map;

/** Records events in the tracker and flushes once batchSize of them wait. */
public final class EventModule extends CompassModule {
    public EventModule(CompassClient client, CompassConfig config) {
        super(client);
    }

    public void recordEvent(String name, Map<String, Object> params) {
        if (client.optedOut || client.blocked || !client.isInitialized()) {
            return;
        }
        // The count returned includes this event, so with batchSize 3 the third waiting event
        // schedules a flush, and each later add schedules another until a flush empties the store.
        if (client.tracker.add(client, name, params) >= client.batchSize) {
            client.scheduler.execute(new FlushTask(client));
        }
    }
}
