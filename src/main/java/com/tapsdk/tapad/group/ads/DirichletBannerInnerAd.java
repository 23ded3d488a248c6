/*
 * Base of banner ads: show passes the activity and placement unchanged to the adapter's innerShow,
 * and getInternalBannerView gives the adapter's own view.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;
import android.view.View;

/** A banner: shown at the top or the bottom of an activity's content. */
public abstract class DirichletBannerInnerAd extends DirichletAd {
    /**
     * The values show accepts as its position argument.
     */
    public static final int POSITION_TOP = 0, POSITION_BOTTOM = 1;

    /** Shows the banner at POSITION_TOP or POSITION_BOTTOM, offset (px) from that edge. */
    public void show(Activity activity, int position, int offset) {
        innerShow(activity, position, offset);
    }

    protected abstract void innerShow(Activity activity, int position, int offset);

    protected abstract View getInternalBannerView();
}
