/*
 * Wraps a full-screen video ad as an interstitial inner ad. The constructor forwards show, click,
 * close, video-complete and skip events, along with download events, to getListener(). innerShow
 * reports codebitShow and then displays the ad over the given activity. Validity depends on the
 * ad's expiration timestamp. destroy only drops the reference, so every other method depends on
 * running before destroy.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;

import com.tapsdk.tapad.group.ads.DirichletInterstitialInnerAd;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import t1.DownloadListener;
import t1.FullScreenVideoAd;

public class TapCSJInterstitialInnerAd extends DirichletInterstitialInnerAd {

    /**
     * Set to null by destroy. isValid, innerShow, the bidding calls and getAAA all dereference it,
     * so they must run before destroy.
     */
    FullScreenVideoAd ad;

    TapCSJInterstitialInnerAd(FullScreenVideoAd ad) {
        this.ad = ad;
        ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoAd.InteractionListener() {
            @Override
            public void onAdShow() {
                // The library's show callback provides no view, so null is passed.
                getListener().onShow(TapCSJInterstitialInnerAd.this, null);
            }

            @Override
            public void onAdVideoBarClick() {
                // A click on the video bar is reported as a click, with no view and no extra data.
                getListener().onClick(TapCSJInterstitialInnerAd.this, null, null);
            }

            @Override
            public void onAdClose() {
                getListener().onClose(TapCSJInterstitialInnerAd.this);
            }

            @Override
            public void onVideoComplete() {
                // Video completion is reported with 0 as its numeric argument.
                getListener().onVideoComplete(TapCSJInterstitialInnerAd.this, 0L);

            }

            @Override
            public void onSkippedVideo() {
                getListener().onSkip(TapCSJInterstitialInnerAd.this);
            }
        });
        ad.setDownloadListener(new DownloadListener() {

            // One set of flags per ad. isDownloading limits start reports to one per active run,
            // and a pause or failure clears it. hasFinished and hasInstalled are never reset.
            private final AtomicBoolean isDownloading = new AtomicBoolean(false);
            final AtomicBoolean hasFinished = new AtomicBoolean(false);
            final AtomicBoolean hasInstalled = new AtomicBoolean(false);

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isDownloading.compareAndSet(false, true)) {
                    getListener().onDownloadStart(TapCSJInterstitialInnerAd.this, totalBytes, appName, fileName);
                }
                // Progress is reported only for a known total; for example, totalBytes 0 sends a
                // start but no progress.
                if (totalBytes > 0L) {
                    getListener().onDownloadProgress(TapCSJInterstitialInnerAd.this, totalBytes, totalBytes, currBytes, appName, fileName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                isDownloading.set(false);
                getListener().onDownloadPause(TapCSJInterstitialInnerAd.this, totalBytes, totalBytes, currBytes, appName, fileName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                isDownloading.set(false);
                // No error detail is available from the library, so the fixed code -1 is sent.
                getListener().onDownloadError(TapCSJInterstitialInnerAd.this, totalBytes, totalBytes, currBytes, appName, fileName, -1, "");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (hasFinished.compareAndSet(false, true)) {
                    // Completion is reported at most once per ad.
                    getListener().onDownloadComplete(TapCSJInterstitialInnerAd.this, totalBytes, totalBytes, appName, fileName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (hasInstalled.compareAndSet(false, true)) {
                    // Installation is reported at most once, with a byte count of 0.
                    getListener().onInstalled(TapCSJInterstitialInnerAd.this, 0L, appName, fileName);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is cleared here; unlike the other wrappers, destroy is not called on
        // the ad itself.
        ad = null;
    }

    @Override
    public boolean isValid() {
        // The ad is valid only while its expiration timestamp is strictly greater than the current
        // one, so equal values count as expired.
        return ad.getExpirationTimestamp() > UIUtils.getTimeStamp();
    }

    @Override
    protected Map<String, Object> getMediaExtraInfo() {
        return UIUtils.transferExtraInfo(ad.getMediaExtraInfo());
    }

    @Override
    protected void innerShow(Activity activity) {
        // codebitShow is reported before the ad is asked to show.
        getListener().codebitShow(this, activity);
        ad.showFullScreenVideoAd(activity);
    }


    @Override
    public void innerLoss(long lossPrice, String secondBid, String firstAdn) {
        // The loss goes out with the fixed reason "102" and the winner's network name. secondBid
        // is dropped.
        ad.loss((double) lossPrice, "102", firstAdn);
    }

    @Override
    public void innerWin(final long winPrice, long secondPrice, String secondAdn) {
        // Only winPrice is forwarded, converted to double.
        ad.win((double) winPrice);
    }

    @Override
    protected long getAAA() {
        // The price is read through Utils from the wrapped ad, which must not yet be destroyed.
        return Utils.getCSJPrice(ad);
    }
}
