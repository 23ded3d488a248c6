/*
 * Turns a throwable into a "crash" event: a copy of the custom params plus the stack trace under
 * "error". Nothing is recorded while the client's event module is null.
 */
package com.tapsdk.tapad;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Records an uncaught exception as a "crash" event with the custom params. */
public final class CrashReporter {
    public final CompassClient client;
    public final Map<String, Object> customParams = new HashMap<>();

    public CrashReporter(CompassClient client) {
        this.client = client;
    }

    public synchronized void setCustomParams(Map<String, Object> params) {
        // putAll merges, so keys set earlier keep their values unless the new map replaces them.
        customParams.putAll(params);
    }

    public synchronized void record(Throwable throwable) {
        if (client.eventModule != null) {
            Map<String, Object> params = new HashMap<>(customParams);
            params.put("error", Log.getStackTraceString(throwable));
            client.eventModule.recordEvent("crash", params);
        }
    }
}
