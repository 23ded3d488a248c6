/*
 * Shows a loaded SplashAd inside a caller-supplied ViewGroup and forwards its show, close, click
 * and download events to the shared listener. innerShow first resolves the hosting activity from
 * the view's context chain for codebitShow, then displays the splash view, and only afterwards
 * installs the interaction and download listeners, so these are tied to each show call rather than
 * to loading. Validity is fixed at true and expiration at 0. destroy drops the ad reference, after
 * which innerShow does nothing.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.ads.DirichletSplashInnerAd;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import t1.DownloadListener;
import t1.SplashAd;

/**
 * Splash ad wrapping the loaded SplashAd object, together with the request it was
 * loaded with.
 */
public class TapCSJSplashInnerAd extends DirichletSplashInnerAd {

    /**
     * Nulled by destroy; innerShow checks it before use.
     */
    SplashAd ad;
    DirichletAdRequest adRequest;

    TapCSJSplashInnerAd(SplashAd ad, DirichletAdRequest adRequest) {
        this.ad = ad;
        this.adRequest = adRequest;
    }

    @Override
    public long getExpirationTimestamp() {
        // Returns 0 regardless of the wrapped ad.
        return 0;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears; returns
     * null for a null view, for a chain that ends without an Activity, or when a wrapper's base
     * context is itself, which stops the loop. For example, a view whose context is a
     * ContextThemeWrapper around an Activity yields that Activity on the first step.
     */
    private Activity resolveActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext == context) {
                break;
            }
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
            context = baseContext;
        }
        return null;
    }

    @Override
    protected void innerShow(ViewGroup viewGroup) {
        if (ad == null) {
            return;
        }
        // The activity passed here is null when the context chain holds no Activity.
        getListener().codebitShow(TapCSJSplashInnerAd.this, resolveActivity(viewGroup));
        ad.showSplashView(viewGroup);

        // Each innerShow call installs a fresh pair of listeners, replacing any set by an earlier
        // call.
        ad.setSplashAdListener(new SplashAd.SplashInteractionListener() {
            @Override
            public void onSplashAdShow(SplashAd splashAd) {
                getListener().onShow(TapCSJSplashInnerAd.this, null);
            }

            @Override
            public void onSplashAdClose(SplashAd splashAd, int i) {
                getListener().onClose(TapCSJSplashInnerAd.this);
            }

            @Override
            public void onSplashAdClick(SplashAd splashAd) {
                getListener().onClick(TapCSJSplashInnerAd.this, null, null);
            }
        });
        ad.setDownloadListener(new DownloadListener() {
            // The flags live in this listener instance, so start, finish and install are reported
            // once per innerShow call, and a pause or failure re-arms the start report.
            private final AtomicBoolean isDownloading = new AtomicBoolean(false);
            final AtomicBoolean hasFinished = new AtomicBoolean(false);
            final AtomicBoolean hasInstalled = new AtomicBoolean(false);

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long currentBytes, long totalBytes, String fileName, String appName) {
                if (isDownloading.compareAndSet(false, true)) {
                    getListener().onDownloadStart(TapCSJSplashInnerAd.this,
                            currentBytes,
                            appName,
                            fileName);
                }
                if (currentBytes > 0) {
                    // Progress with zero bytes is not reported; current bytes fill both the second
                    // and third arguments.
                    getListener().onDownloadProgress(TapCSJSplashInnerAd.this,
                            currentBytes,
                            currentBytes,
                            totalBytes,
                            appName,
                            fileName);
                }
            }

            @Override
            public void onDownloadPaused(long currentBytes, long totalBytes, String fileName, String appName) {
                isDownloading.set(false);
                getListener().onDownloadPause(TapCSJSplashInnerAd.this,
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
                getListener().onDownloadError(TapCSJSplashInnerAd.this,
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
                if (hasFinished.compareAndSet(false, true)) {
                    getListener().onDownloadComplete(TapCSJSplashInnerAd.this,
                            totalBytes,
                            totalBytes,
                            appName,
                            fileName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (hasInstalled.compareAndSet(false, true)) {
                    // Install is reported at most once per listener, with 0 as the numeric
                    // argument.
                    getListener().onInstalled(TapCSJSplashInnerAd.this,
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
        // Only the reference is dropped; no method on the SplashAd is called here.
        ad = null;
    }

    @Override
    public void innerWin(long rankPrice, long parkPrice, String highestBiddingUnitAdId) {
        ad.win((double) rankPrice);
    }

    @Override
    public void innerLoss(long rankPrice, String highestBiddingAdId, String reason) {
        // Loss reports pass the fixed "102" code with the caller's reason.
        ad.loss((double) rankPrice, "102",  reason);
    }

    @Override
    public boolean isValid() {
        // Reports valid unconditionally, including after destroy.
        return true;
    }

    @Override
    protected Map<String, Object> getMediaExtraInfo() {
        // Converts the wrapped ad's extra info through UIUtils.transferExtraInfo.
        return UIUtils.transferExtraInfo(ad.getMediaExtraInfo());
    }

    @Override
    protected long getAAA() {
        return Utils.getCSJPrice(ad);
    }
}
