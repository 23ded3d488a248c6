/*
 * One eager instance reached through get(); init only records the config, into a volatile field so
 * other threads see it, and ignores the context. UserActionCallback narrows
 * BackgroundExecutor.Callback to ReportResult.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** Holds the SDK's running state: the config given at init. */
public final class TapAdManager {
    private static final TapAdManager INSTANCE = new TapAdManager();

    /** Gets the result of a user activity report on the main thread. */
    public interface UserActionCallback extends BackgroundExecutor.Callback<ReportResult> {
    }

    public volatile TapAdConfig tapAdConfig;

    public static TapAdManager get() {
        return INSTANCE;
    }

    public void init(Context context, TapAdConfig config) {
        this.tapAdConfig = config;
    }
}
