package com.tapsdk.tapad;

import java.util.Map;

/** Reports the SDK's numbered events. */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(int type, Map<String, Object> params) {
    }
}
