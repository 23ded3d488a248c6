/*
 * A single instance created at class load and returned by getInstance; callers pass the context to
 * init at SDK start.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** The SDK's dynamic parameters, set up at SDK init; no job reads them, so init keeps nothing. */
public final class SdkDynamicParamManager {
    private static final SdkDynamicParamManager INSTANCE = new SdkDynamicParamManager();

    public static SdkDynamicParamManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
