package com.tapsdk.tapad;

import android.content.Context;

/** Tracks the app's lifecycle and environment. */
public final class LifecycleEnvTracker {
    public static volatile LifecycleEnvTracker instance;

    public Context context;

    public void init(Context context) {
        this.context = context;
    }
}
