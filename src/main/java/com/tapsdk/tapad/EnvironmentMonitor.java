/*
 * An eager singleton whose start accepts a context and returns without doing anything, however
 * often it is called.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** The app environment monitor that SDK init starts; no job reads what it would watch, so start keeps nothing. */
public final class EnvironmentMonitor {
    private static final EnvironmentMonitor INSTANCE = new EnvironmentMonitor();

    public static EnvironmentMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
    }
}
