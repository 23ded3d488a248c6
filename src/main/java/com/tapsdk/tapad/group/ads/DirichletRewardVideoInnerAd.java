/*
 * Base of reward ads. showRewardVideoAd, which showRewardVideoAutoAd calls once the ad has loaded,
 * passes the activity to the adapter.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;

/** A reward ad: shown full screen; its listener hears of the reward (onRewardVerify). */
public abstract class DirichletRewardVideoInnerAd extends DirichletAd {
    public void showRewardVideoAd(Activity activity) {
        innerShowRewardVideoAd(activity);
    }

    protected abstract void innerShowRewardVideoAd(Activity activity);
}
