package com.tapsdk.tapad.group.model;

import com.tapsdk.tapad.group.ads.DirichletBannerInnerAd;

/** An adapter's load of banners. */
public abstract class BannerAdLoadRunnable extends AdLoadRunnable<DirichletBannerInnerAd> {
}
