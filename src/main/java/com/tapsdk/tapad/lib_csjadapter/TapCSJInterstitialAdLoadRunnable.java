/*
 * Loads one full-screen video ad and exposes it as an interstitial. After the init check, the slot
 * is built from config alone, with no size, and loadFullScreenVideoAd is called. Either the load
 * callback or the cached callback that carries an ad creates the wrapper, whichever arrives first.
 * The per-request field then keeps later callbacks from reporting success again.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletInterstitialInnerAd;
import com.tapsdk.tapad.group.model.InterstitialAdLoadRunnable;

import java.util.Collections;

import t1.AdManager;
import t1.AdNativeLoader;
import t1.AdSlot;
import t1.FullScreenVideoAd;
import t1.LoadType;

@Keep
public class TapCSJInterstitialAdLoadRunnable extends InterstitialAdLoadRunnable {

    @Override
    protected void loadAd(@NonNull Context context, @NonNull DirichletAdRequest adRequest, @NonNull IAdIpc.IAdLoadListener<DirichletInterstitialInnerAd> listener) {
        // Without a completed initialisation, the load fails with code 9999 and nothing is
        // requested.
        if (!TapCSJManagerHolder.initSuccess.get()) {
            listener.onLoadFail(9999, "请初始化SDK");
            return;
        }
        AdSlot csjADRequest = new AdSlot.Builder()
                .setCodeId(config.getNetworkSpaceId())
                .setAdLoadType(config.getSpaceConfig().isPreLoad() ? LoadType.PRELOAD : LoadType.LOAD)
                .setAdCount(config.getSpaceConfig().getAdsCount()).build();
        AdManager.getInstance().createAdNative(context).loadFullScreenVideoAd(csjADRequest, new AdNativeLoader.FullScreenVideoAdListener() {


            // Belongs to this one request. It stays null until the first callback that delivers an
            // ad, and it then blocks further onLoadSuccess calls.
            volatile TapCSJInterstitialInnerAd ad;

            @Override
            public void onError(int i, String s) {
                listener.onLoadFail(i, s);
            }

            @Override
            public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
                // For example, when load arrives and then cached(ad) follows, the load callback
                // wraps and reports, and the cached callback finds the field set and does nothing.
                if (this.ad == null) {
                    this.ad = new TapCSJInterstitialInnerAd(ad);
                    listener.onLoadSuccess(Collections.singletonList(this.ad));
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(FullScreenVideoAd ad) {
                if (this.ad == null) {
                    this.ad = new TapCSJInterstitialInnerAd(ad);
                    listener.onLoadSuccess(Collections.singletonList(this.ad));
                }
            }
        });
    }

}
