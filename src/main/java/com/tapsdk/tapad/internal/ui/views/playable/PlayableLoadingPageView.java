/*
 * Shows a horizontal progress bar that animates from 0 to 100 over one second, and hides the page
 * once both the animation and the page load are done. startLoading must run before dismiss,
 * because dismiss cancels the animator that startLoading creates. onPageLoaded finishes at once
 * only when the animation has already ended. Otherwise finishing is left to
 * LoadingAnimationListener, which the tests show hides the page when the animation ends, unless
 * the page was dismissed.
 */
package com.tapsdk.tapad.internal.ui.views.playable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tapsdk.tapad.LoadingAnimationListener;

/**
 * The loading page over a playable ad. It finishes (goes away) once its loading animation has
 * ended and the page has loaded, unless it was dismissed first.
 */
public class PlayableLoadingPageView extends FrameLayout {
    public boolean animationFinished;
    public boolean pageLoaded;
    public boolean dismissed;
    public final ProgressBar progressBar;
    public ObjectAnimator animator;

    public PlayableLoadingPageView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar);
    }

    public void startLoading() {
        animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100).setDuration(1000);
        animator.addListener(new LoadingAnimationListener(this));
        animator.start();
    }

    public void onPageLoaded() {
        pageLoaded = true;
        if (animationFinished && !dismissed) {
            finishLoading();
        }
    }

    /** Closed before finishing: the animation is cancelled and the page does not finish. */
    public void dismiss() {
        dismissed = true;
        animator.cancel();
    }

    public void finishLoading() {
        setVisibility(GONE);
    }
}
