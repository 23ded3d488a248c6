package com.tapsdk.tapad;

import java.util.Map;

/** Tracks the SDK's named observability events while enabled. */
public final class ObservabilityManager {
    private static final ObservabilityManager INSTANCE = new ObservabilityManager();

    public volatile boolean enabled;

    public static ObservabilityManager getInstance() {
        return INSTANCE;
    }

    /** The body comes with the observability work, under this signature. */
    public void trackEvent(String name, Map<String, Object> params) {
    }
}
