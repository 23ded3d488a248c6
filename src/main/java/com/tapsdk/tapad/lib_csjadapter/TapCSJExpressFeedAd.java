/*
 * Wraps a loaded express ad as a feed inner ad. The constructor forwards interaction and download
 * events to getListener(), with this wrapper as the source. Both render overloads ignore their
 * arguments and only ask the wrapped ad to render. Success or failure comes back through
 * onRenderSuccess and onRenderFail rather than as a return value. Bidding results and the price
 * come from the wrapped ad, and destroy releases the base class first and then the ad. No dislike
 * callback is set in this class.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.ads.DirichletExpressFeedInnerAd;
import com.tapsdk.tapad.group.ads.feed.FeedOption;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import t1.DownloadListener;
import t1.ExpressAd;

public class TapCSJExpressFeedAd extends DirichletExpressFeedInnerAd {
    /**
     * Set once by the constructor and never cleared, not even by destroy.
     */
    ExpressAd ad;


    /**
     * The activity and the options are unused, so both overloads behave the same.
     */
    @Override
    public void render(Activity activity, FeedOption feedOption) {
        ad.render();
    }

    @Override
    public void render(FeedOption feedOption) {
        ad.render();
    }

    /**
     * Package-private, so instances come from the load runnable in this package.
     */
    TapCSJExpressFeedAd(@NonNull final ExpressAd ad) {
        this.ad = ad;
        ad.setExpressInteractionListener(new ExpressAd.InteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                getListener().onClick(TapCSJExpressFeedAd.this, view, null);
            }

            @Override
            public void onAdShow(View view, int i) {
                getListener().onShow(TapCSJExpressFeedAd.this, view);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // The forwarded call takes the code before the message, so the library's arguments
                // are swapped.
                getListener().onRenderFail(TapCSJExpressFeedAd.this, view, i, s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                getListener().onRenderSuccess(TapCSJExpressFeedAd.this, view, v, v1);
            }
        });
        ad.setDownloadListener(new DownloadListener() {

            // One set of flags per ad. isDownloading limits start reports to one per run of active
            // callbacks, and a pause or failure clears it so a resumed download reports a new
            // start.
            private final AtomicBoolean isDownloading = new AtomicBoolean(false);
            final AtomicBoolean hasFinished = new AtomicBoolean(false);
            final AtomicBoolean hasInstalled = new AtomicBoolean(false);


            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isDownloading.compareAndSet(false, true)) {
                    getListener().onDownloadStart(TapCSJExpressFeedAd.this, totalBytes, appName, fileName);
                }
                // Progress is skipped while the total is unknown (0 or less). The total fills two
                // of the listener's arguments.
                if (totalBytes > 0L) {
                    getListener().onDownloadProgress(TapCSJExpressFeedAd.this, totalBytes, totalBytes, currBytes, appName, fileName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                isDownloading.set(false);
                getListener().onDownloadPause(TapCSJExpressFeedAd.this, totalBytes, totalBytes, currBytes, appName, fileName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                isDownloading.set(false);
                // The library gives no error detail here, so a fixed code of -1 is forwarded.
                getListener().onDownloadError(TapCSJExpressFeedAd.this, totalBytes, totalBytes, currBytes, appName, fileName, -1, "");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // hasFinished is never reset, so completion is reported at most once per ad.
                if (hasFinished.compareAndSet(false, true)) {
                    getListener().onDownloadComplete(TapCSJExpressFeedAd.this, totalBytes, totalBytes, appName, fileName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Installation is reported at most once per ad, with 0 as the byte count.
                if (hasInstalled.compareAndSet(false, true)) {
                    getListener().onInstalled(TapCSJExpressFeedAd.this, 0L, appName, fileName);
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
    protected Map<String, Object> getMediaExtraInfo() {
        return UIUtils.transferExtraInfo(ad.getMediaExtraInfo());
    }

    @Override
    public void innerLoss(long lossPrice, String secondBid, String firstAdn) {
        // The loss is sent with the fixed reason "102" and the winning network name. secondBid is
        // not used.
        ad.loss((double) lossPrice, "102", firstAdn);
    }

    @Override
    public void innerWin(final long winPrice, long secondPrice, String secondAdn) {
        // Only winPrice is forwarded, converted to double.
        ad.win((double) winPrice);

    }

    @Override
    protected long getAAA() {
        // The price read through Utils is the value the base class receives from getAAA.
        return Utils.getCSJPrice(ad);
    }
}
