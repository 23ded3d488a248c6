/*
 * Loads reward ads in one of two ways chosen by the configured ad type: a native feed load whose
 * results become TapCSJRewardNativeInnerAd wrappers, or a reward-video load wrapped as
 * TapCSJRewardVideoInnerAd. Both paths refuse to start until TapCSJManagerHolder.initSuccess is
 * set, build an AdSlot from config and request fields, and report to the listener asynchronously
 * from the loader callbacks.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.AdType;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletRewardVideoInnerAd;
import com.tapsdk.tapad.group.model.RewardVideoAdLoadRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t1.AdManager;
import t1.AdNativeLoader;
import t1.AdSlot;
import t1.LoadType;
import t1.NativeFeedAd;
import t1.RewardVideoAd;

@Keep
public class TapCSJRewardedAdLoadRunnable extends RewardVideoAdLoadRunnable {

    @Override
    protected void loadAd(@NonNull Context context, @NonNull DirichletAdRequest adRequest, @NonNull IAdIpc.IAdLoadListener<DirichletRewardVideoInnerAd> listener) {
        if(!TapCSJManagerHolder.initSuccess.get()) {
            // Fails immediately with -1 when initialisation has not succeeded, and no load is
            // attempted.
            listener.onLoadFail(-1, "请初始化sdk");
            return;
        }

        if(config.getAdType() == AdType.NativeFeedAd) {
            // Feed slots request the configured ad count and image size, with preload or normal
            // load type taken from the space config.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(config.getNetworkSpaceId())
                    .setAdCount(config.getSpaceConfig().getAdsCount())
                    .setImageAcceptedSize(adRequest.expressImageAcceptedWidth, adRequest.expressImageAcceptedHeight)
                    .setAdLoadType(config.getSpaceConfig().isPreLoad() ? LoadType.PRELOAD :  LoadType.LOAD)
                    .build();
            AdManager.getInstance().createAdNative(context).loadFeedAd(slot, new AdNativeLoader.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    listener.onLoadFail(i, s);
                }

                @Override
                public void onFeedAdLoad(List<NativeFeedAd> list) {
                    // Null entries are dropped, so a list containing only nulls still reports
                    // success with an empty result.
                    List<DirichletRewardVideoInnerAd> result = new ArrayList<>();
                    for (NativeFeedAd ad : list) {
                        if(ad != null) {
                            result.add(new TapCSJRewardNativeInnerAd(ad));
                        }
                    }
                    listener.onLoadSuccess(result);
                }
            });
        } else {
            // The reward-video slot carries the reward amount, reward name, extra media string and
            // user id from the request.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(config.getNetworkSpaceId())
                    .setAdLoadType(config.getSpaceConfig().isPreLoad() ? LoadType.PRELOAD : LoadType.LOAD)
                    .setRewardAmount(adRequest.rewardAmount)
                    .setRewardName(adRequest.rewardName)
                    .setMediaExtra(adRequest.extra1)
                    .setUserId(adRequest.userId)
                    .build();
            AdManager.getInstance().createAdNative(context).loadRewardVideoAd(slot, new AdNativeLoader.RewardVideoAdListener() {

                // Holds the first wrapper created, so whichever of the load or the one-argument
                // cached callback comes first reports success and the other is ignored; for
                // example load then cached gives one onLoadSuccess.
                volatile TapCSJRewardVideoInnerAd ad;

                @Override
                public void onError(int i, String s) {
                    listener.onLoadFail(i, s);
                }

                @Override
                public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
                    if(ad == null) {
                        ad = new TapCSJRewardVideoInnerAd(rewardVideoAd);
                        listener.onLoadSuccess(Collections.singletonList(ad));
                    }
                }

                // The no-argument cached callback has no ad to wrap, so it reports nothing.
                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(RewardVideoAd rewardVideoAd) {
                    if(ad == null) {
                        ad = new TapCSJRewardVideoInnerAd(rewardVideoAd);
                        listener.onLoadSuccess(Collections.singletonList(ad));
                    }
                }
            });
        }

    }
}
