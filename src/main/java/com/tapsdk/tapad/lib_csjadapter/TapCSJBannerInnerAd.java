/*
 * Wraps a loaded express ad as a banner inner ad. The constructor registers interaction, dislike
 * and download listeners, and each of them forwards its event to getListener() with this wrapper
 * as the source. innerShow renders the ad's view and attaches it to the top or bottom of the
 * activity's content frame. Bidding outcomes and the price reported by getAAA go to and come from
 * the wrapped ad. destroy tears down the base class first and then the wrapped ad.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.ads.DirichletBannerInnerAd;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import t1.DislikeInteraction;
import t1.DownloadListener;
import t1.ExpressAd;

public class TapCSJBannerInnerAd extends DirichletBannerInnerAd {

    /**
     * The wrapped ad. Every override delegates to it, and destroy does not clear it.
     */
    ExpressAd ad;

    /**
     * Listeners are registered once, here. Each callback calls getListener() when it fires instead
     * of capturing a listener, so it reaches whatever listener the base class holds at that
     * moment.
     */
    TapCSJBannerInnerAd(ExpressAd ad, Context context) {
        this.ad = ad;
        ad.setExpressInteractionListener(new ExpressAd.InteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                getListener().onClick(TapCSJBannerInnerAd.this, view, null);
            }

            @Override
            public void onAdShow(View view, int i) {
                getListener().onShow(TapCSJBannerInnerAd.this, view);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // The library passes the message before the code, and the forwarded call swaps
                // them to code first, then message.
                getListener().onRenderFail(TapCSJBannerInnerAd.this, view, i, s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                getListener().onRenderSuccess(TapCSJBannerInnerAd.this, view, v, v1);
            }
        });
        //dislike
        if (context instanceof Activity) {
            // Any exception from registering the dislike callback is swallowed. Construction then
            // still finishes, but the ad has no close callback.
            try {
                ad.setDislikeCallback(((Activity) context), new DislikeInteraction.Callback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        // Every dislike selection is reported as a close, whatever the chosen
                        // reason or flag.
                        getListener().onClose(TapCSJBannerInnerAd.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (Exception ignore) {
            }

        }
        ad.setDownloadListener(new DownloadListener() {

            // These flags belong to one listener and so to one ad. isDownloading makes
            // onDownloadStart fire once per run of active callbacks. A pause or failure clears it,
            // so the next active callback reports a fresh start.
            private final AtomicBoolean isDownloading = new AtomicBoolean(false);
            final AtomicBoolean hasFinished = new AtomicBoolean(false);
            final AtomicBoolean hasInstalled = new AtomicBoolean(false);

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isDownloading.compareAndSet(false, true)) {
                    getListener().onDownloadStart(TapCSJBannerInnerAd.this, totalBytes, appName, fileName);
                }
                // Progress is reported only when the total is known. For example, totalBytes 0
                // with currBytes 500 still reports a start but no progress. The total fills two of
                // the listener's arguments.
                if (totalBytes > 0L) {
                    getListener().onDownloadProgress(TapCSJBannerInnerAd.this, totalBytes, totalBytes, currBytes, appName, fileName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                isDownloading.set(false);
                getListener().onDownloadPause(TapCSJBannerInnerAd.this, totalBytes, totalBytes, currBytes, appName, fileName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                isDownloading.set(false);
                // The library's failure callback carries no error detail, so a fixed code of -1 is
                // forwarded.
                getListener().onDownloadError(TapCSJBannerInnerAd.this, totalBytes, totalBytes, currBytes, appName, fileName, -1, "");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // hasFinished is never reset, so completion is reported at most once per ad, even
                // if a download is later restarted.
                if (hasFinished.compareAndSet(false, true)) {
                    getListener().onDownloadComplete(TapCSJBannerInnerAd.this, totalBytes, totalBytes, appName, fileName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (hasInstalled.compareAndSet(false, true)) {
                    // Installation is reported at most once per ad, with 0 passed as the byte
                    // count.
                    getListener().onInstalled(TapCSJBannerInnerAd.this, 0L, appName, fileName);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }

    @Override
    public boolean isValid() {
        // No expiry check is made, so this ad always counts as valid.
        return true;
    }

    @Override
    protected View getInternalBannerView() {
        // Each call renders again and reports the view through codebitGetView before returning it.
        // A second call therefore triggers another render.
        ad.render();
        View adView = ad.getExpressAdView();
        getListener().codebitGetView(this, adView);
        return adView;
    }

    @Override
    protected Map<String, Object> getMediaExtraInfo() {
        return UIUtils.transferExtraInfo(ad.getMediaExtraInfo());
    }

    @Override
    protected void innerShow(Activity activity, int position, int offset) {
        // Position 0 places the banner at the top, with offset as the top margin. Any other
        // position places it at the bottom, with offset as the bottom margin. For example,
        // position 1 and offset 50 give a bottom margin of 50, centred horizontally.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gravity;
        if (position == 0) {
            fl.setMargins(0, offset, 0, 0);
            gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            fl.setMargins(0, 0, 0, offset);
            gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        fl.gravity = gravity;
        View bannerView = getInternalBannerView();
        // The view must leave any previous parent first, because Android's addView throws
        // IllegalStateException for a child that already has a parent. This is what lets a second
        // show succeed.
        ViewParent viewParent = bannerView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(bannerView);
        }
        // The content view is the FrameLayout under the decor view. That is why FrameLayout params
        // are used, so that the gravity set above takes effect.
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        container.addView(bannerView, fl);
    }

    @Override
    public void innerLoss(long lossPrice, String secondBid, String firstAdn) {
        // The loss price is converted to double and sent with the fixed reason "102" and the
        // winning network name. secondBid is not forwarded.
        ad.loss((double) lossPrice, "102", firstAdn);
    }

    @Override
    public void innerWin(final long winPrice, long secondPrice, String secondAdn) {
        // Only the win price is forwarded; secondPrice and secondAdn are dropped.
        ad.win((double) winPrice);
    }

    @Override
    protected long getAAA() {
        return Utils.getCSJPrice(ad);
    }
}
