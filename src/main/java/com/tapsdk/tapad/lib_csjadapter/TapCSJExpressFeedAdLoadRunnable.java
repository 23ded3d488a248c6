/*
 * Loads feed express ads for one configured slot. loadAd requires the shared init flag, builds an
 * AdSlot from the request's size and the space config, and calls loadNativeExpressAd. Each
 * returned ad gets a dislike hook that detaches its view and is then wrapped in
 * TapCSJExpressFeedAd. All the wrappers are delivered in one onLoadSuccess call, and errors pass
 * their code and message straight to onLoadFail.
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
import com.tapsdk.tapad.group.ads.DirichletExpressFeedInnerAd;
import com.tapsdk.tapad.group.model.ExpressFeedAdLoadRunnable;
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
public class TapCSJExpressFeedAdLoadRunnable extends ExpressFeedAdLoadRunnable {


    /**
     * Binds only when the context is an Activity; any other context gets no dislike callback. When
     * a dislike reason is selected, the view is removed from its parent, and errors are ignored.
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
                    // When the view has no parent, the cast gives null and removeView throws. The
                    // catch swallows that, so a second dislike is a no-op.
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
    protected void loadAd(@NonNull final Context context, @NonNull DirichletAdRequest adRequest, @NonNull final IAdIpc.IAdLoadListener<DirichletExpressFeedInnerAd> listener) {
        // Fails at once with code 9999 and no request when initialisation has not succeeded.
        if (!TapCSJManagerHolder.initSuccess.get()) {
            listener.onLoadFail(9999, "请初始化SDK");
            return;
        }
        // Pixel sizes are converted to dp, and a zero width falls back to the screen width in dp.
        // The same width and height go to both the express view and the image size.
        int expressWidth = (int) UIUtils.pxToDp(context, adRequest.expressViewAcceptedWidth);
        int expressHeight = (int) UIUtils.pxToDp(context, adRequest.expressViewAcceptedHeight);
        if (expressWidth == 0) {
            expressWidth = (int) UIUtils.getScreenWidthDp(context);
        }
        // Unlike the banner request, this one does not enable deep links. The ad count and the
        // choice between PRELOAD and LOAD still come from the space config.
        AdSlot csjADRequest = new AdSlot.Builder()
                .setCodeId(config.getNetworkSpaceId())
                .setAdCount(config.getSpaceConfig().getAdsCount())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(expressWidth, expressHeight)
                .setAdLoadType(config.getSpaceConfig().isPreLoad() ? LoadType.PRELOAD : LoadType.LOAD)
                .build();
        AdManager.getInstance().createAdNative(context).loadNativeExpressAd(csjADRequest, new AdNativeLoader.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onLoadFail(i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<ExpressAd> ads) {
                List<DirichletExpressFeedInnerAd> out = new ArrayList<>();
                // An empty list still leads to onLoadSuccess with an empty result.
                for (ExpressAd ad : ads) {
                    // This hook is the ad's only dislike handling, because the feed wrapper sets
                    // no dislike callback of its own.
                    bindDislike(context, ad);
                    out.add(new TapCSJExpressFeedAd(ad));
                }
                listener.onLoadSuccess(out);
            }
        });


    }


}
