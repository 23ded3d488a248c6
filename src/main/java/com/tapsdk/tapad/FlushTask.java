/*
 * Runnable that EventModule hands to the client's scheduler; when it runs it checks the client's
 * state again, calls the tracker's flush, and logs any exception instead of throwing it.
 */
package com.tapsdk.tapad;

import android.util.Log;

/** Sends an initialised client's waiting events unless it is opted out or blocked. */
public final class FlushTask implements Runnable {
    public final CompassClient client;

    public FlushTask(CompassClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // The state is read at run time, so a client opted out or blocked after the task was
            // queued sends nothing.
            if (client.isInitialized() && !client.optedOut && !client.blocked) {
                client.tracker.flush(client);
            }
        } catch (Exception e) {
            // A failed flush keeps the events for the next run.
            Log.w("Compass", "Flush failed", e);
        }
    }
}
