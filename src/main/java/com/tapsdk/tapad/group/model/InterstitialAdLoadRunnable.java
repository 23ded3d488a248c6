package com.tapsdk.tapad.group.model;

import com.tapsdk.tapad.group.ads.DirichletInterstitialInnerAd;

/** An adapter's load of interstitials. */
public abstract class InterstitialAdLoadRunnable extends AdLoadRunnable<DirichletInterstitialInnerAd> {
}
