/*
 * Declares only the nested listener through which the app hears an interstitial's error, click,
 * close, show and valid show.
 */
package com.tapsdk.tapad;

/** An interstitial ad as the app sees it. */
public interface TapInterstitialAd {

    /** The app's listener for what happens to a shown interstitial ad. */
    interface InterstitialAdInteractionListener {
        void onAdError();

        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onAdValidShow();
    }
}
