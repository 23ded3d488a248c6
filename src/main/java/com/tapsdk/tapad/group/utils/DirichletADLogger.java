/*
 * Sends error messages to the Android log under one fixed tag, so all the aggregator's errors can
 * be filtered together.
 */
package com.tapsdk.tapad.group.utils;

import android.util.Log;

/** The aggregator's logger. */
public final class DirichletADLogger {
    private static final String TAG = "DirichletAD";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
