package com.tapsdk.tapad;

import android.content.Context;

/** Watches the app's environment once started. */
public final class EnvironmentMonitor {
    private static final EnvironmentMonitor INSTANCE = new EnvironmentMonitor();

    public volatile Context context;

    public static EnvironmentMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        this.context = context;
    }
}
