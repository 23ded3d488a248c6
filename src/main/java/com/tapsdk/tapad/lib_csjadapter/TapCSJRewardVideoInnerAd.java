/*
 * Wraps a loaded RewardVideoAd so that its playback, reward and download events reach the shared
 * listener with this wrapper as the source. The constructor installs both listeners once, so every
 * event after loading is forwarded through getListener(). Showing only fires codebitShow and then
 * asks the wrapped ad to show itself in the given activity. Validity follows the wrapped ad's
 * expiration timestamp, and destroy drops the reference so later show, validity and extra-info
 * calls see null.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.ads.DirichletRewardVideoInnerAd;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import t1.DownloadListener;
import t1.RewardVideoAd;

public class TapCSJRewardVideoInnerAd extends DirichletRewardVideoInnerAd {
    private RewardVideoAd ad;

    public TapCSJRewardVideoInnerAd(@NonNull RewardVideoAd ad) {
        this.ad = ad;
        // The anonymous listeners capture this wrapper, so events keep arriving for as long as the
        // wrapped ad holds them.
        ad.setRewardAdInteractionListener(new RewardVideoAd.RewardInteractionListener() {
            @Override
            public void onAdVideoBarClick() {
                getListener().onClick(TapCSJRewardVideoInnerAd.this, null, null);
            }

            @Override
            public void onAdClose() {
                getListener().onClose(TapCSJRewardVideoInnerAd.this);
            }

            @Override
            public void onVideoComplete() {
                // Completion is always reported with a fixed 0 as the numeric argument.
                getListener().onVideoComplete(TapCSJRewardVideoInnerAd.this, 0);
            }

            @Override
            public void onVideoError() {
                // The wrapped ad's error callback has no detail, so a fixed -1 code and an empty
                // message are passed on.
                getListener().onVideoError(TapCSJRewardVideoInnerAd.this, -1, "");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Reward verification arguments pass through unchanged.
                getListener().onRewardVerify(TapCSJRewardVideoInnerAd.this,
                        rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
            }

            @Override
            public void onAdShow() {
                getListener().onShow(TapCSJRewardVideoInnerAd.this, null);
            }

            // Forwards nothing; rewards reach the listener only through onRewardVerify.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }

            @Override
            public void onSkippedVideo() {
                getListener().onSkip(TapCSJRewardVideoInnerAd.this);
            }
        });
        ad.setDownloadListener(new DownloadListener() {

            // These flags make start, finish and install reports one-shot per listener;
            // compareAndSet lets exactly one caller win if callbacks arrive on different threads.
            private final AtomicBoolean isDownloading = new AtomicBoolean(false);
            final AtomicBoolean hasFinished = new AtomicBoolean(false);
            final AtomicBoolean hasInstalled = new AtomicBoolean(false);

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long currentBytes, long totalBytes, String fileName, String appName) {
                // Start fires on the first active callback and again after a pause or failure has
                // cleared the flag; for example active, active, paused, active yields two starts.
                if (isDownloading.compareAndSet(false, true)) {
                    getListener().onDownloadStart(TapCSJRewardVideoInnerAd.this,
                            currentBytes,
                            appName,
                            fileName);
                }
                // Progress with zero bytes is not reported; current bytes fill both the second and
                // third arguments.
                if (currentBytes > 0) {
                    getListener().
                            onDownloadProgress(TapCSJRewardVideoInnerAd.this,
                                    currentBytes,
                                    currentBytes,
                                    totalBytes,
                                    appName,
                                    fileName);
                }
            }

            @Override
            public void onDownloadPaused(long currentBytes, long totalBytes, String fileName, String appName) {
                // Resetting the flag lets the next active callback report a fresh download start.
                isDownloading.set(false);
                getListener().onDownloadPause(TapCSJRewardVideoInnerAd.this,
                        currentBytes,
                        currentBytes,
                        totalBytes,
                        appName,
                        fileName);
            }

            @Override
            public void onDownloadFailed(long currentBytes, long totalBytes, String fileName, String appName) {
                isDownloading.set(false);
                // Failures carry a fixed -1 code and an empty message.
                getListener().onDownloadError(TapCSJRewardVideoInnerAd.this,
                        currentBytes,
                        currentBytes,
                        totalBytes,
                        appName,
                        fileName,
                        -1,
                        "");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Finish is reported at most once even if repeated, with totalBytes used for both
                // byte arguments.
                if (hasFinished.compareAndSet(false, true)) {
                    getListener().onDownloadComplete(TapCSJRewardVideoInnerAd.this,
                            totalBytes,
                            totalBytes,
                            appName,
                            fileName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Install is reported at most once, with 0 as the numeric argument.
                if (hasInstalled.compareAndSet(false, true)) {
                    getListener().onInstalled(TapCSJRewardVideoInnerAd.this,
                            0,
                            appName,
                            fileName);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is dropped; the listeners already set on the wrapped ad are not
        // removed here.
        ad = null;
    }

    @Override
    protected void innerShowRewardVideoAd(Activity activity) {
        if (ad == null) {
            return;
        }
        // codebitShow always precedes the wrapped ad's own show call.
        getListener().codebitShow(TapCSJRewardVideoInnerAd.this, activity);
        ad.showRewardVideoAd(activity);
    }

    @Override
    protected long getAAA() {
        return Utils.getCSJPrice(ad);
    }

    @Override
    public void innerWin(long rankPrice, long parkPrice, String highestBiddingUnitAdId) {
        ad.win((double) rankPrice);
    }

    @Override
    public void innerLoss(long rankPrice, String highestBiddingAdId, String reason) {
        ad.loss((double) rankPrice, "102",  reason);
    }

    @Override
    public boolean isValid() {
        // Valid only while expiration is strictly later than UIUtils.getTimeStamp(); for example
        // expiration 1000 at time 1000 gives false.
        return ad != null && ad.getExpirationTimestamp() > UIUtils.getTimeStamp();
    }

    @Override
    protected Map<String, Object> getMediaExtraInfo() {
        return ad == null ? Collections.emptyMap() : UIUtils.transferExtraInfo(ad.getMediaExtraInfo());
    }
}
