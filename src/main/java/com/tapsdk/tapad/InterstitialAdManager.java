/*
 * Creates one InterstitialAdController per ad and records it in a concurrent map under the ad's
 * trackId. The controller's listener is an InterstitialAdCallbackForwarder holding this manager,
 * the ad and the app's listener.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the interstitial ads in use by track id and forwards their events to the app's listener. */
public final class InterstitialAdManager {
    /**
     * A second ad with the same trackId replaces the earlier controller in this map.
     */
    public final Map<String, InterstitialAdController> activeAds = new ConcurrentHashMap<>();

    /** Makes the ad's controller, with the listener held weakly behind a forwarder. */
    public InterstitialAdController createController(AdInfo adInfo,
            TapInterstitialAd.InterstitialAdInteractionListener listener) {
        InterstitialAdController controller = new InterstitialAdController(adInfo);
        // Through the WeakReference, the forwarder alone does not keep the app's listener
        // reachable.
        controller.setInteractionListener(new InterstitialAdCallbackForwarder(this, new WeakReference<>(listener), adInfo));
        activeAds.put(adInfo.trackId, controller);
        return controller;
    }
}
