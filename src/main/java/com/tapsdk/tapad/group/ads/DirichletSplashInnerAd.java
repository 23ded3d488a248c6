/*
 * Base of splash ads; show passes the app's container unchanged to the adapter's innerShow.
 */
package com.tapsdk.tapad.group.ads;

import android.view.ViewGroup;

/** A splash ad: shown in a container the app gives. */
public abstract class DirichletSplashInnerAd extends DirichletAd {
    public void show(ViewGroup container) {
        innerShow(container);
    }

    protected abstract void innerShow(ViewGroup container);
}
