/*
 * Writes error messages, with an optional throwable's stack trace, to logcat under the one tag
 * TapAD. The level field is volatile, so a setLevel call on any thread is seen by all threads.
 */
package com.tapsdk.tapad.log;

import android.util.Log;

/** The ad SDK's logger: messages at or above the set level go to logcat under one tag. */
public final class TapADLogger {
    public enum Level { DEBUG, INFO }

    private static final String TAG = "TapAD";
    private static volatile Level level = Level.INFO;

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
