package com.tapsdk.tapad.group.model;

import com.tapsdk.tapad.group.ads.DirichletRewardVideoInnerAd;

/** An adapter's load of reward ads. */
public abstract class RewardVideoAdLoadRunnable extends AdLoadRunnable<DirichletRewardVideoInnerAd> {
}
