package com.tapsdk.tapad.lib_csjadapter;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletInterstitialInnerAd;
import com.tapsdk.tapad.group.model.InterstitialAdLoadRunnable;

import java.util.Collections;

import t1.b_2;
import t1.i0_2;
import t1.w_2;
import t1.y_2;
import t1.z_2;

/**
 * Loads full-screen video ads and reports each one as an interstitial.
 */
@Keep
public class TapCSJInterstitialAdLoadRunnable extends InterstitialAdLoadRunnable {

    @Override
    protected void loadAd(@NonNull Context context, @NonNull DirichletAdRequest adRequest, @NonNull IAdIpc.IAdLoadListener<DirichletInterstitialInnerAd> listener) {
        if (!TapCSJManagerHolder.initSuccess.get()) {
            listener.onLoadFail(9999, "请初始化SDK");
            return;
        }
        b_2 csjADRequest = new b_2.b_3()
                .g(config.getNetworkSpaceId())
                .d(config.getSpaceConfig().isPreLoad() ? w_2.PRELOAD : w_2.LOAD)
                .b(config.getSpaceConfig().getAdsCount()).a();
        z_2.a().createAdNative(context).loadFullScreenVideoAd(csjADRequest, new y_2.d_2() {


            // Keeps the first wrapped ad so success is reported once, whichever of the load or
            // cached callbacks arrives first. Volatile makes the write visible to the thread
            // delivering the next callback.
            volatile TapCSJInterstitialInnerAd ad;

            @Override
            public void onError(int i, String s) {
                listener.onLoadFail(i, s);
            }

            @Override
            public void onFullScreenVideoAdLoad(i0_2 ad) {
                // Later callbacks for the same request are ignored once an ad is held.
                if (this.ad == null) {
                    this.ad = new TapCSJInterstitialInnerAd(ad);
                    listener.onLoadSuccess(Collections.singletonList(this.ad));
                }
            }

            // This overload carries no ad, so there is nothing to report.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(i0_2 ad) {
                if (this.ad == null) {
                    this.ad = new TapCSJInterstitialInnerAd(ad);
                    listener.onLoadSuccess(Collections.singletonList(this.ad));
                }
            }
        });
    }

}
