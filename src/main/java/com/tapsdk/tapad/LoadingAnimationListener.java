/*
 * Animator listener for a playable loading page. When the loading animation ends, it records that
 * fact and finishes loading only if the page has already loaded and the view has not been
 * dismissed.
 */
package com.tapsdk.tapad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tapsdk.tapad.internal.ui.views.playable.PlayableLoadingPageView;

public final class LoadingAnimationListener extends AnimatorListenerAdapter {
    public final PlayableLoadingPageView loadingView;

    public LoadingAnimationListener(PlayableLoadingPageView view) {
        loadingView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        PlayableLoadingPageView v = loadingView;
        // The flag is set before the other checks, so it is recorded even when finishLoading is
        // not called.
        v.animationFinished = true;
        if (v.pageLoaded) {
            if (v.dismissed) { return; }
            v.finishLoading();
        }
    }
}
