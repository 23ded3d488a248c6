/*
 * Keeps the application context rather than an Activity's, and falls back to the given context
 * when it has none. A null argument leaves the held value unchanged.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** Holds the application context that the SDK's background parts read. */
public final class AppContextHolder {
    public static volatile Context applicationContext;

    public static void init(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
