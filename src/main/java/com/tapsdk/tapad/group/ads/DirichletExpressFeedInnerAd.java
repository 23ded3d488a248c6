/*
 * Base of express feed ads, with two render overloads the adapter fills in, one of them given an
 * activity.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;

import com.tapsdk.tapad.group.ads.feed.FeedOption;

/** An express feed ad: rendered by its network; the view comes to the listener's onRenderSuccess. */
public abstract class DirichletExpressFeedInnerAd extends DirichletAd {
    public abstract void render(Activity activity, FeedOption feedOption);

    public abstract void render(FeedOption feedOption);
}
