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

import t1.b_2;
import t1.n0_2;
import t1.u_2;
import t1.w_2;
import t1.y_2;
import t1.z_2;

/**
 * Loads express feed ads and wraps each one in a TapCSJExpressFeedAd.
 */
@Keep
public class TapCSJExpressFeedAdLoadRunnable extends ExpressFeedAdLoadRunnable {


    /**
     * Binds only when the context is an Activity; any other context gets no dislike callback. When
     * a dislike reason is selected, the view is removed from its parent, and errors are ignored.
     */
    private void bindDislike(final Context context, final n0_2 ad) {
        if (!(context instanceof Activity)) {
            return;
        }
        ad.setDislikeCallback(((Activity) context), new u_2.a_2() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                try {
                    View expressView = ad.getExpressAdView();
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
        // Requests fail at once with code 9999 until initialization has succeeded.
        if (!TapCSJManagerHolder.initSuccess.get()) {
            listener.onLoadFail(9999, "请初始化SDK");
            return;
        }
        // Pixel sizes are converted to dp, and a zero width falls back to the screen width in dp.
        // The same width and height go to both the h and k setters.
        int expressWidth = (int) UIUtils.pxToDp(context, adRequest.expressViewAcceptedWidth);
        int expressHeight = (int) UIUtils.pxToDp(context, adRequest.expressViewAcceptedHeight);
        if (expressWidth == 0) {
            expressWidth = (int) UIUtils.getScreenWidthDp(context);
        }
        b_2 csjADRequest = new b_2.b_3()
                .g(config.getNetworkSpaceId())
                .b(config.getSpaceConfig().getAdsCount())
                .h(expressWidth, expressHeight)
                .k(expressWidth, expressHeight)
                .d(config.getSpaceConfig().isPreLoad() ? w_2.PRELOAD : w_2.LOAD)
                .a();
        z_2.a().createAdNative(context).loadNativeExpressAd(csjADRequest, new y_2.f_2() {
            @Override
            public void onError(int i, String s) {
                listener.onLoadFail(i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<n0_2> ads) {
                List<DirichletExpressFeedInnerAd> out = new ArrayList<>();
                // Dislike is bound before each ad is wrapped. An empty list yields a success with
                // no ads.
                for (n0_2 ad : ads) {
                    bindDislike(context, ad);
                    out.add(new TapCSJExpressFeedAd(ad));
                }
                listener.onLoadSuccess(out);
            }
        });


    }


}
