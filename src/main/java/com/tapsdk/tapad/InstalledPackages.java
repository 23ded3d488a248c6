/*
 * Singleton reached through its Holder class; its volatile list field starts out pointing at the
 * shared static cache, and other threads see a replacement list once one is assigned.
 */
package com.tapsdk.tapad;

import java.util.ArrayList;
import java.util.List;

/** The package names of installed apps the SDK knows of (reported with user activity). */
public final class InstalledPackages {
    public static final class Holder {
        public static final InstalledPackages INSTANCE = new InstalledPackages();
    }

    /**
     * Until packageNames is reassigned, both fields refer to this one ArrayList, so a change
     * through either shows in the other.
     */
    public static final ArrayList<String> cache = new ArrayList<>();

    public volatile List<String> packageNames = cache;
}
