/*
 * Callers register a pre-jump hook and initialise the SDK with a context and a TapAdConfig.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** The ad SDK's entry points. */
public interface ITapAd {
    void preJump(MediaPreConversionHook hook);

    void init(Context context, TapAdConfig config);
}
