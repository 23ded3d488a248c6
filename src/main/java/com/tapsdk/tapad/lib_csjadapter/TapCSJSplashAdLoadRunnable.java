/*
 * Loads one splash ad once initialisation has succeeded, converting the requested express view
 * size from pixels to dp for the slot and passing the config timeout, cast to int, to the loader.
 * A successful load is wrapped as TapCSJSplashInnerAd together with the request; a failure
 * forwards the AdError code and message.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletSplashInnerAd;
import com.tapsdk.tapad.group.model.SplashAdLoadRunnable;
import com.tapsdk.tapad.group.utils.UIUtils;

import java.util.Collections;

import t1.AdError;
import t1.AdManager;
import t1.AdNativeLoader;
import t1.AdSlot;
import t1.LoadType;
import t1.SplashAd;

@Keep
public class TapCSJSplashAdLoadRunnable extends SplashAdLoadRunnable {


    @Override
    protected void loadAd(@NonNull Context context, @NonNull DirichletAdRequest adRequest, @NonNull IAdIpc.IAdLoadListener<DirichletSplashInnerAd> listener) {
        if(!TapCSJManagerHolder.initSuccess.get()) {
            // Fails immediately with -1 when initialisation has not succeeded, without contacting
            // the loader.
            listener.onLoadFail(-1, "请初始化sdk");
            return;
        }

        // Unlike the reward loader, the load type here follows config.isAllowCached() rather than
        // the space config's preload flag.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(config.getNetworkSpaceId())
                .setAdLoadType(config.isAllowCached() ? LoadType.PRELOAD : LoadType.LOAD)
                .setExpressViewAcceptedSize(UIUtils.pxToDp(context, adRequest.expressViewAcceptedWidth), UIUtils.pxToDp(context, adRequest.expressViewAcceptedHeight))
                .build();
        AdManager.getInstance().createAdNative(context).loadSplashAd(slot, new AdNativeLoader.SplashLoadListener() {
            // Render callbacks report nothing; the listener hears of success at load time, before
            // rendering.
            @Override
            public void onSplashRenderSuccess(SplashAd splashAd) {

            }

            @Override
            public void onSplashRenderFail(SplashAd splashAd, AdError adError) {

            }

            @Override
            public void onSplashLoadSuccess(SplashAd splashAd) {
                listener.onLoadSuccess(Collections.singletonList(new TapCSJSplashInnerAd(splashAd, adRequest)));
            }

            @Override
            public void onSplashLoadFail(AdError adError) {
                listener.onLoadFail(adError.getCode(), adError.getMsg());
            }
        }, (int)config.getTimeout());

    }
}
