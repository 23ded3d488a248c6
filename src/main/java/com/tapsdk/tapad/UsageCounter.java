package com.tapsdk.tapad;

import androidx.annotation.RestrictTo;

import java.util.HashSet;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UsageCounter {

    /**
     * release never takes this below zero. activeSet is left untouched.
     */
    public static int refCount = 0;
    public static final HashSet activeSet = new HashSet<>();

    // Decrements the counter while it is positive; always returns 0.
    public static float release() {
        if (refCount > 0) {
            refCount--;
        }
        return 0.0f;
    }
}
