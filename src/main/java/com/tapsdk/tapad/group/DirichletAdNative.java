/*
 * Loads one ad format for a space across all of that space's network codes and hands back one ad.
 * Each public load method passes its format and runnable name to load. load answers at once when
 * no network is ready. Otherwise it takes the cached codes from DirichletConfigManager, or
 * requests and parses the space config first, and posts loadCodes to the main thread. loadCodes
 * starts one adapter runnable per code, and their listeners share one answer count. The last
 * answer ends the load with DirichletAd.pick or with the last error. showRewardVideoAutoAd wraps a
 * reward load in a listener that shows the winner and passes on the ad's callbacks.
 */
package com.tapsdk.tapad.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tapsdk.tapad.SpaceConfigCallback;
import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.ads.DirichletBannerInnerAd;
import com.tapsdk.tapad.group.ads.DirichletExpressFeedInnerAd;
import com.tapsdk.tapad.group.ads.DirichletInterstitialInnerAd;
import com.tapsdk.tapad.group.ads.DirichletNativeFeedInnerAd;
import com.tapsdk.tapad.group.ads.DirichletRewardVideoInnerAd;
import com.tapsdk.tapad.group.ads.DirichletSplashInnerAd;
import com.tapsdk.tapad.group.config.AdCodeBitConfig;
import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.group.entities.SpaceConfigResponse;
import com.tapsdk.tapad.group.model.AdLoadRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads ads of a space and shows them. A load takes the space's cached codes (requesting the space
 * config when none are cached), makes each code's adapter load runnable for the format by class
 * name (adapter package + ".Tap" + network name + the format's runnable name) and runs it; once
 * every code has answered, the highest-priced ad wins (DirichletAd.pick). The listener gets the
 * winner or the last error, and is the loaded ads' listener. Answers come on the main thread.
 * While no network is initialised, a load answers ERROR_NO_CODE and requests no space config.
 */
public class DirichletAdNative {
    /** The space config could not be had. */
    public static final int ERROR_SPACE_CONFIG = 3006;
    /** The space has no code of an initialised network. */
    public static final int ERROR_NO_CODE = 3002;
    /** A code's adapter has no load runnable for the format. */
    public static final int ERROR_NO_ADAPTER = 3001;
    /**
     * Shared by all instances. load posts its own error answers through it, and loadCodes too, so
     * loadCodes and the runnables it starts run on the main thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Given to every load runnable as its context.
     */
    private final Context context;

    /**
     * Package-private, so instances are only made inside this package.
     */
    DirichletAdNative(Context context) {
        this.context = context;
    }

    /** The callbacks of a reward ad that is loaded and shown at once. */
    public interface RewardVideoAutoAdListener {
        void onAdShow();

        void onAdClick();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onAdClose();

        /** The load failed, or the video. */
        void onError(int code, String msg);
    }

    /** A load's result, and then the loaded ad's callbacks. */
    public interface AdLoadListener<T extends DirichletAd> extends IAdIpc.IAdListener {
        /**
         * Called once per load with the winner of DirichletAd.pick, already bound to this
         * listener.
         */
        void onAdLoad(T ad);

        /**
         * Called once per load instead of onAdLoad. The code is ERROR_NO_CODE, ERROR_SPACE_CONFIG,
         * or the last failure any code reported (ERROR_NO_ADAPTER among them) when no code loaded
         * an ad.
         */
        void onError(int code, String message);
    }

    public void loadBannerAd(DirichletAdRequest request, AdLoadListener<DirichletBannerInnerAd> listener) {
        // For a network named N with adapter package p, the class tried is
        // p.TapNBannerLoadRunnable.
        load(AdType.BannerAd, "BannerLoadRunnable", request, listener);
    }

    public void loadExpressFeedAd(DirichletAdRequest request, AdLoadListener<DirichletExpressFeedInnerAd> listener) {
        load(AdType.ExpressFeedAd, "ExpressFeedAdLoadRunnable", request, listener);
    }

    public void loadInterstitialAd(DirichletAdRequest request, AdLoadListener<DirichletInterstitialInnerAd> listener) {
        load(AdType.InterstitialAd, "InterstitialAdLoadRunnable", request, listener);
    }

    public void loadNativeFeedAd(DirichletAdRequest request, AdLoadListener<DirichletNativeFeedInnerAd> listener) {
        load(AdType.NativeFeedAd, "NativeFeedAdLoadRunnable", request, listener);
    }

    /** A reward video, or for a native-feed space a native ad shown on the reward page. */
    public void loadRewardVideoAd(DirichletAdRequest request, AdLoadListener<DirichletRewardVideoInnerAd> listener) {
        load(AdType.RewardVideoAd, "RewardedAdLoadRunnable", request, listener);
    }

    public void loadSplashAd(DirichletAdRequest request, AdLoadListener<DirichletSplashInnerAd> listener) {
        load(AdType.SplashAd, "SplashAdLoadRunnable", request, listener);
    }

    /** Loads a reward ad and shows it in the activity once loaded. */
    public void showRewardVideoAutoAd(DirichletAdRequest request, final Activity activity, final RewardVideoAutoAdListener listener) {
        // The wrapper is also the loaded ad's listener, because loadCodes binds every ad to it, so
        // the ad's show, click, reward and close calls reach the auto listener through it.
        loadRewardVideoAd(request, new AdLoadListener<DirichletRewardVideoInnerAd>() {
            @Override
            public void onAdLoad(DirichletRewardVideoInnerAd ad) {
                // Shows the ad as soon as it wins, on the thread that delivered onAdLoad.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onError(int code, String message) {
                // Load failures and video errors both end in the same onError, so the app cannot
                // tell them apart by method.
                listener.onError(code, message);
            }

            @Override
            public void onShow(DirichletAd ad, View view) {
                listener.onAdShow();
            }

            @Override
            public void onClick(DirichletAd ad, View view, Map<String, Object> extra) {
                listener.onAdClick();
            }

            @Override
            public void onRewardVerify(DirichletAd ad, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
            }

            @Override
            public void onClose(DirichletAd ad) {
                listener.onAdClose();
            }

            @Override
            public void onVideoError(DirichletAd ad, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    private <T extends DirichletAd> void load(final AdType adType, final String runnableName, final DirichletAdRequest request, final AdLoadListener<T> listener) {
        final DirichletConfigManager manager = DirichletConfigManager.getInstance();
        // No media config means no adapter was started, so the load answers here and never
        // requests the space config.
        if (manager.mediaConfigs.isEmpty()) {
            main.post(() -> listener.onError(ERROR_NO_CODE, "无已初始化的广告网络"));
            return;
        }
        // A cached list is used as it is, even an empty one, which loadCodes answers with
        // ERROR_NO_CODE.
        if (manager.spaceCodeConfigs.containsKey(request.spaceId)) {
            main.post(() -> loadCodes(runnableName, request, listener, (List<AdCodeBitConfig>) manager.spaceCodeConfigs.get(request.spaceId)));
            return;
        }
        // Asks for this one space only; the parse fills spaceCodeConfigs, which is read back right
        // after it.
        manager.requestSpaceConfig(Collections.singletonList(request.spaceId), 0, new SpaceConfigCallback.Listener() {
            @Override
            public void onSuccess(SpaceConfigResponse response) {
                manager.parseSpaceConfigResponse(response, System.currentTimeMillis(), adType);
                List<AdCodeBitConfig> codes = (List<AdCodeBitConfig>) manager.spaceCodeConfigs.get(request.spaceId);
                // A space the response left out gets an empty list, so the load ends in
                // ERROR_NO_CODE rather than a null dereference.
                main.post(() -> loadCodes(runnableName, request, listener, codes == null ? Collections.<AdCodeBitConfig>emptyList() : codes));
            }

            @Override
            public void onFail(Exception e) {
                // String.valueOf turns a null message into the text "null", so a null message is
                // never passed on.
                main.post(() -> listener.onError(ERROR_SPACE_CONFIG, String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * Runs on the main thread because load always reaches it through main.post. Its anonymous
     * listeners share state through one-element arrays, because they cannot assign captured
     * locals.
     */
    private <T extends DirichletAd> void loadCodes(String runnableName, DirichletAdRequest request, final AdLoadListener<T> listener, List<AdCodeBitConfig> codes) {
        if (codes.isEmpty()) {
            listener.onError(ERROR_NO_CODE, "广告位无可用代码位: " + request.spaceId);
            return;
        }
        final List<T> loaded = new ArrayList<>();
        // Codes still to answer. With 3 codes the count goes 3 → 2 → 1 → 0, and only the third
        // answer, success or failure, reaches the app's listener.
        final int[] pending = {codes.size()};
        // Overwritten by every failure, so the error reported is the last one to arrive.
        final int[] errorCode = new int[1];
        final String[] errorMsg = new String[1];
        for (final AdCodeBitConfig code : codes) {
            IAdIpc.IAdLoadListener<T> codeListener = new IAdIpc.IAdLoadListener<T>() {
                @Override
                public void onLoadSuccess(List<T> ads) {
                    for (T ad : ads) {
                        // Binding before pick gives each ad the track id that pick reads from the
                        // winner for innerLoss, and makes the app's listener the ad's listener.
                        ad.bind(code, listener);
                        loaded.add(ad);
                    }
                    answered();
                }

                @Override
                public void onLoadFail(int code, String message) {
                    errorCode[0] = code;
                    errorMsg[0] = message;
                    answered();
                }

                private void answered() {
                    // Only the answer that brings the count to zero ends the load, so each code is
                    // expected to answer exactly once.
                    if (--pending[0] > 0) {
                        return;
                    }
                    // A single loaded ad beats any number of failures; errors are reported only
                    // when no code loaded anything.
                    if (loaded.isEmpty()) {
                        listener.onError(errorCode[0], errorMsg[0]);
                    } else {
                        listener.onAdLoad(DirichletAd.pick(loaded));
                    }
                }
            };
            try {
                // adapterClassNames gives the package per network. With package p and network name
                // N a reward load tries p.TapNRewardedAdLoadRunnable.
                String className = DirichletConfigManager.getInstance().adapterClassNames.get(code.adNetworkType)
                        + ".Tap" + code.adNetworkType.getName() + runnableName;
                // A missing class or constructor, or a class that is not an AdLoadRunnable, lands
                // in the catch. The code then answers ERROR_NO_ADAPTER, and that counts as its one
                // answer.
                AdLoadRunnable<T> runnable = (AdLoadRunnable<T>) Class.forName(className).getDeclaredConstructor().newInstance();
                runnable.config = code;
                runnable.context = context;
                runnable.adRequest = request;
                runnable.listener = codeListener;
                // run is called directly on this thread. The runnable answers through
                // codeListener, and an exception it throws also ends in the catch.
                runnable.run();
            } catch (Exception e) {
                codeListener.onLoadFail(ERROR_NO_ADAPTER, "找不到加载类: " + e.getMessage());
            }
        }
    }
}
