package com.tapsdk.tapad.group.model;

import com.tapsdk.tapad.group.ads.DirichletNativeFeedInnerAd;

/** An adapter's load of native feed ads. */
public abstract class NativeFeedAdLoadRunnable extends AdLoadRunnable<DirichletNativeFeedInnerAd> {
}
