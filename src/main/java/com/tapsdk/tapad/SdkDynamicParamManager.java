package com.tapsdk.tapad;

import android.content.Context;

/** Holds the context for the SDK's dynamic parameters. */
public final class SdkDynamicParamManager {
    private static final SdkDynamicParamManager INSTANCE = new SdkDynamicParamManager();

    public volatile Context context;

    public static SdkDynamicParamManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
