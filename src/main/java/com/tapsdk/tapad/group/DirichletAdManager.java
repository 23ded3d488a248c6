/*
 * One eager instance reached through get(); each createAdNative call returns a new
 * DirichletAdNative bound to the given context, with nothing cached.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

/** The aggregator's ad entry: makes the loaders that load and show ads. */
public final class DirichletAdManager {
    private static final DirichletAdManager INSTANCE = new DirichletAdManager();

    public static DirichletAdManager get() {
        return INSTANCE;
    }

    /** A loader for this context (an Activity, which banners and dislikes need). */
    public DirichletAdNative createAdNative(Context context) {
        return new DirichletAdNative(context);
    }
}
