/*
 * Holds an ad's AdInfo and a replaceable listener; close and fail only pass on to it as onAdClose
 * and onAdError. The listener has to be set before either is called, because neither checks it for
 * null.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.AdInfo;

/** Runs one interstitial ad and tells its InteractionListener how it ends. */
public class InterstitialAdController {

    public interface InteractionListener {
        void onAdError(Throwable e);

        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onAdValidShow();
    }

    public final AdInfo adInfo;
    public InteractionListener interactionListener;

    public InterstitialAdController(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void close() {
        interactionListener.onAdClose();
    }

    public void fail(Throwable e) {
        interactionListener.onAdError(e);
    }
}
