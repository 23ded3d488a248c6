/*
 * Singleton holding one Handler bound to the main looper. isMainThread compares the caller's
 * looper with the main one, so a thread with no looper gets false.
 */
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;

/** The main thread: a handler on its looper, and whether the caller runs on it. */
public final class MainThread {
    private static final MainThread INSTANCE = new MainThread();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThread getInstance() {
        return INSTANCE;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
