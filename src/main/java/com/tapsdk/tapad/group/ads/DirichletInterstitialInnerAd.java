/*
 * Base of interstitial ads; show passes the activity unchanged to the adapter's innerShow.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;

/** An interstitial: shown over an activity. */
public abstract class DirichletInterstitialInnerAd extends DirichletAd {
    public void show(Activity activity) {
        innerShow(activity);
    }

    protected abstract void innerShow(Activity activity);
}
