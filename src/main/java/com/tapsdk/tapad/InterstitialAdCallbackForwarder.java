/*
 * Forwards interstitial ad events to an app listener that it holds only weakly. Events arriving
 * after that listener has been garbage-collected are dropped silently.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.lang.ref.WeakReference;

/**
 * 插屏广告回调转发器
 * 通过 WeakReference 持有外部监听器
 */
public final class InterstitialAdCallbackForwarder implements InterstitialAdController.InteractionListener {
    /**
     * The weak reference lets the app's listener be collected while the ad is still open.
     */
    public final WeakReference<TapInterstitialAd.InterstitialAdInteractionListener> listenerRef;
    public final AdInfo adInfo;
    public final InterstitialAdManager owner;

    public InterstitialAdCallbackForwarder(InterstitialAdManager owner, WeakReference<TapInterstitialAd.InterstitialAdInteractionListener> listenerRef, AdInfo adInfo) {
        this.owner = owner;
        this.listenerRef = listenerRef;
        this.adInfo = adInfo;
    }
        @Override
        public final void onAdError(Throwable e) {
            // Error and close remove this ad's trackId from the owner's active set before
            // notifying, so the entry is cleared even when the listener is gone. The Throwable is
            // not passed on.
            owner.activeAds.remove(adInfo.trackId);
            TapInterstitialAd.InterstitialAdInteractionListener l = listenerRef.get();
            if (l != null) {
                l.onAdError();
            }
        }

        @Override
        public final void onAdClick() {
            // Click, show and valid-show only forward the event and leave activeAds unchanged.
            TapInterstitialAd.InterstitialAdInteractionListener l = listenerRef.get();
            if (l != null) {
                l.onAdClick();
            }
        }

        @Override
        public final void onAdClose() {
            owner.activeAds.remove(adInfo.trackId);
            TapInterstitialAd.InterstitialAdInteractionListener l = listenerRef.get();
            if (l != null) {
                l.onAdClose();
            }
        }

        @Override
        public final void onAdShow() {
            TapInterstitialAd.InterstitialAdInteractionListener l = listenerRef.get();
            if (l != null) {
                l.onAdShow();
            }
        }

        @Override
        public final void onAdValidShow() {
            TapInterstitialAd.InterstitialAdInteractionListener l = listenerRef.get();
            if (l != null) {
                l.onAdValidShow();
            }
        }
    }
