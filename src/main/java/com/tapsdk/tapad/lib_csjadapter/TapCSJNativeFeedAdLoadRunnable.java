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

import t1.b_2;
import t1.h0_2;
import t1.w_2;
import t1.y_2;
import t1.z_2;

/**
 * Loads feed ads for the configured network space and wraps each one for the aggregator.
 */
@Keep
public class TapCSJNativeFeedAdLoadRunnable extends NativeFeedAdLoadRunnable {
    @Override
    protected void loadAd(@NonNull Context context, @NonNull DirichletAdRequest req, @NonNull final IAdIpc.IAdLoadListener<DirichletNativeFeedInnerAd> listener) {
        // Fails with 9999 without touching the ad SDK when init has not succeeded.
        if (!TapCSJManagerHolder.initSuccess.get()) {
            listener.onLoadFail(9999, "请初始化SDK");
            return;
        }

        // Ad count and preload mode come from the space config. The accepted image size comes from
        // the request.
        b_2 adSlot = new b_2.b_3()
                .g(config.getNetworkSpaceId())
                .b(config.getSpaceConfig().getAdsCount())
                .k(req.expressImageAcceptedWidth, req.expressImageAcceptedHeight)
                .d(config.getSpaceConfig().isPreLoad() ? w_2.PRELOAD : w_2.LOAD)
                .a();

        z_2.a().createAdNative(context).loadFeedAd(adSlot, new y_2.c_2() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFail(code, message);
            }

            @Override
            public void onFeedAdLoad(List<h0_2> ads) {
                List<DirichletNativeFeedInnerAd> list = new ArrayList<>();
                // Each ad is wrapped one-to-one. An empty list still reports success, with an
                // empty result.
                for (h0_2 ad : ads) {
                    list.add(new TapCSJNativeFeedInnerAd(ad));
                }
                listener.onLoadSuccess(list);
            }
        });
    }
}
