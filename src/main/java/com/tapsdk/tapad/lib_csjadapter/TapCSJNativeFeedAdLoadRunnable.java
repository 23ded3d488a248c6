/*
 * Loads native feed ads from the network for the aggregator. It refuses with code 9999 unless
 * TapCSJManagerHolder has recorded a successful start, then builds an ad slot from the inherited
 * space config and the request's image size and asks AdManager for feed ads. Results are wrapped
 * one for one, in order, as TapCSJNativeFeedInnerAd and handed to the listener; network errors
 * pass through with their own code and message.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletNativeFeedInnerAd;
import com.tapsdk.tapad.group.model.NativeFeedAdLoadRunnable;

import java.util.ArrayList;
import java.util.List;

import t1.AdManager;
import t1.AdNativeLoader;
import t1.AdSlot;
import t1.LoadType;
import t1.NativeFeedAd;

@Keep
public class TapCSJNativeFeedAdLoadRunnable extends NativeFeedAdLoadRunnable {
    @Override
    protected void loadAd(@NonNull Context context, @NonNull DirichletAdRequest req, @NonNull final IAdIpc.IAdLoadListener<DirichletNativeFeedInnerAd> listener) {
        if (!TapCSJManagerHolder.initSuccess.get()) {
            listener.onLoadFail(9999, "请初始化SDK");
            return;
        }

        // config is the inherited space configuration. Its ad count sets how many ads are
        // requested, and its isPreLoad flag chooses PRELOAD over LOAD.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getNetworkSpaceId())
                .setAdCount(config.getSpaceConfig().getAdsCount())
                .setImageAcceptedSize(req.expressImageAcceptedWidth, req.expressImageAcceptedHeight)
                .setAdLoadType(config.getSpaceConfig().isPreLoad() ? LoadType.PRELOAD : LoadType.LOAD)
                .build();

        AdManager.getInstance().createAdNative(context).loadFeedAd(adSlot, new AdNativeLoader.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFail(code, message);
            }

            @Override
            public void onFeedAdLoad(List<NativeFeedAd> ads) {
                // If the network returns an empty list, success is still reported, with an empty
                // list.
                List<DirichletNativeFeedInnerAd> list = new ArrayList<>();
                for (NativeFeedAd ad : ads) {
                    list.add(new TapCSJNativeFeedInnerAd(ad));
                }
                listener.onLoadSuccess(list);
            }
        });
    }
}
