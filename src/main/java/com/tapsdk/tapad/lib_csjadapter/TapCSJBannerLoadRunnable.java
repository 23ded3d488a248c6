/*
 * Loads banner ads for one configured slot. loadAd first checks the shared init flag, builds an
 * AdSlot from the request's accepted size and the space config, and asks the t1 ad manager for
 * banner express ads. Each returned ad gets a dislike hook that removes its view and is then
 * wrapped in TapCSJBannerInnerAd. All the wrappers reach the listener in a single onLoadSuccess
 * call, and library errors pass straight to onLoadFail.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletBannerInnerAd;
import com.tapsdk.tapad.group.model.BannerAdLoadRunnable;
import com.tapsdk.tapad.group.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import t1.AdManager;
import t1.AdNativeLoader;
import t1.AdSlot;
import t1.DislikeInteraction;
import t1.ExpressAd;
import t1.LoadType;

@Keep
public class TapCSJBannerLoadRunnable extends BannerAdLoadRunnable {

    /**
     * Binds only when the context is an Activity; any other context gets no dislike callback. When
     * a dislike reason is selected, the express view is removed from its parent, and any exception
     * there is ignored.
     */
    private void bindDislike(final Context context, final ExpressAd ad) {
        if (!(context instanceof Activity)) {
            return;
        }
        ad.setDislikeCallback(((Activity) context), new DislikeInteraction.Callback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                try {
                    View expressView = ad.getExpressAdView();
                    // If the view has no parent, the cast yields null and removeView throws. The
                    // catch absorbs that, so a repeated dislike does nothing.
                    ViewGroup parent = (ViewGroup) expressView.getParent();
                    parent.removeView(expressView);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void loadAd(@NonNull Context context, @NonNull DirichletAdRequest adRequest, @NonNull IAdIpc.IAdLoadListener<DirichletBannerInnerAd> listener) {
        // Without a completed initialisation, the load fails at once with code 9999 and no request
        // is made.
        if (!TapCSJManagerHolder.initSuccess.get()) {
            listener.onLoadFail(9999, "请初始化SDK");
            return;
        }
        // Both sizes are converted to dp and truncated to int. Only the width has a fallback: a
        // width that converts to 0 becomes the screen width in dp, while a height of 0 is passed
        // on unchanged.
        final int expressWidth = (int) UIUtils.pxToDp(context, adRequest.expressViewAcceptedWidth);
        final int expressHeight = (int) UIUtils.pxToDp(context, adRequest.expressViewAcceptedHeight);
        final int width = expressWidth == 0 ? (int) UIUtils.getScreenWidthDp(context) : expressWidth;
        // The code id comes from the network space and the ad count from the space config. Deep
        // links are enabled. The load type is PRELOAD when the space is marked for preload, and
        // LOAD otherwise.
        final AdSlot csjADRequest = new AdSlot.Builder()
                .setCodeId(config.getNetworkSpaceId())
                .setExpressViewAcceptedSize(width, expressHeight)
                .setSupportDeepLink(true)
                .setAdCount(config.getSpaceConfig().getAdsCount())
                .setAdLoadType(config.getSpaceConfig().isPreLoad() ? LoadType.PRELOAD : LoadType.LOAD)
                .build();
        AdManager.getInstance().createAdNative(context).loadBannerExpressAd(csjADRequest, new AdNativeLoader.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onLoadFail(i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<ExpressAd> ads) {
                List<DirichletBannerInnerAd> out = new ArrayList<>();
                // A null list is reported as a failure with code 9999. An empty list still
                // produces onLoadSuccess with an empty result.
                if (ads == null) {
                    listener.onLoadFail(9999, "Banner广告返回为空");
                } else {
                    for (ExpressAd ad : ads) {
                        // The dislike hook is bound before wrapping, and the wrapper's constructor
                        // then sets a dislike callback of its own on the same ad.
                        bindDislike(context, ad);
                        out.add(new TapCSJBannerInnerAd(ad, context));
                    }
                    listener.onLoadSuccess(out);
                }
            }
        });
    }
}
