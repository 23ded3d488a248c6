/*
 * Base the adapters extend for native feed ads. It keeps the listener swap of
 * registerViewForInteraction, maps getAdView to the adapter's getInternalAdView, and gives the
 * logo's layout.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.views.DirichletAdNativeContainer;

import java.util.List;

/** The base of the adapters' native feed ads. */
public abstract class DirichletNativeFeedInnerAd extends DirichletAd implements DirichletNativeFeedAd {
    /** The listener given here, when any, gets the ad's callbacks from now on. */
    @Override
    public void registerViewForInteraction(Activity activity, DirichletAdNativeContainer adNativeContainer, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        // A null listener keeps the one bind set, so callbacks still reach the load's listener. A
        // non-null one replaces it, so the load's listener stops hearing this ad.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public View getAdView() {
        return getInternalAdView();
    }

    /** The network's media view (the video), when it has one. */
    protected abstract View getInternalAdView();

    /** The network's logo: 36 x 14 dp at the container's bottom right. */
    protected ViewGroup.LayoutParams getLogoLayoutParams(Activity activity) {
        // Converts dp to px. For example, density 3 gives 108 × 42 px, and the cast drops any
        // fraction.
        float density = activity.getResources().getDisplayMetrics().density;
        return new FrameLayout.LayoutParams((int) (36 * density), (int) (14 * density), Gravity.BOTTOM | Gravity.END);
    }
}
