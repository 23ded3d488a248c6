/*
 * Shows a CSJ reward ad inside a DirichletRewardFragment and forwards the ad SDK's click, show,
 * download and video callbacks to both the fragment's UI and the DirichletAd listener. onCreate
 * looks up the ad by track id, then reuses or adds the fragment. It registers a fragment lifecycle
 * callback, so registerAdInteraction runs only after the fragment's view exists.
 * registerAdInteraction then attaches every listener to the VideoAd. onDestroy releases the ad,
 * the VideoAd and the map entry, and always unregisters the lifecycle callback.
 */
package com.tapsdk.tapad.lib_csjadapter.views;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.config.DirichletAdInfo;
import com.tapsdk.tapad.group.utils.DirichletADLogger;
import com.tapsdk.tapad.group.views.DirichletRewardFragment;
import com.tapsdk.tapad.lib_csjadapter.R;
import com.tapsdk.tapad.lib_csjadapter.TapCSJRewardNativeInnerAd;

import java.io.Serializable;
import java.util.List;

import adsdk.DownloadListener;
import adsdk.NativeAd;
import adsdk.VideoAd;

/**
 * Full-screen host for a CSJ reward ad. The ad comes from TapCSJRewardNativeInnerAd.map under the
 * "track_id" extra, and that entry is removed in onDestroy, unless the page is only recreated for a
 * configuration change: then the ad and its entry stay for the new page.
 */
public abstract class DirichletCSJRewardActivity extends AppCompatActivity {

    /**
     * Key into TapCSJRewardNativeInnerAd.map, read from the intent and reused in onDestroy to
     * remove that entry.
     */
    String trackId;
    DirichletAdInfo adInfo;
    DirichletRewardFragment fragment;
    FragmentManager.FragmentLifecycleCallbacks callback;
    TapCSJRewardNativeInnerAd ad;
    /**
     * The SDK ad taken from ad.ad; every interaction, download and video listener is registered on
     * it.
     */
    VideoAd ttFeedAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏显示，导航栏透明
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Both extras are read from the launching intent, which a recreated activity receives
        // again, so a recreated page finds the same ad.
        trackId = getIntent().getStringExtra("track_id");
        Serializable serializable = getIntent()
                .getSerializableExtra("dirichlet_ad_info");
        // instanceof is false for null too, so a missing extra ends the page here.
        if (!(serializable instanceof DirichletAdInfo)) {
            DirichletADLogger.e("找不到 csj reward info");
            finish();
            return;
        }
        DirichletAdInfo info = (DirichletAdInfo) serializable;
        adInfo = info;
        try {
            // A track id with no entry throws a NullPointerException, which is caught and ends the
            // page; an entry whose get() yields null leaves ad null, which is handled further
            // down.
            ad = TapCSJRewardNativeInnerAd.map.get(trackId).get();
        } catch (Exception e) {
            Log.e("TapAD", "activity 中无法找到csj激励原生数据," + e.getMessage());
            finish();
            return;
        }
        setContentView(R.layout.dirichlet_csj_reward_activity);

        // After recreation the fragment manager restores the old fragment into the container, so
        // it is looked up to avoid stacking a second one on top.
        if (savedInstanceState != null) {
            fragment = (DirichletRewardFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.dirichlet_reward_ad_container);
        }

        if (fragment == null) {
            fragment = new DirichletRewardFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.dirichlet_reward_ad_container, fragment)
                    .commit();
        }
        // Called on both new and restored fragments, so each one gets the current track id and ad
        // info.
        fragment.init(trackId, adInfo);

        if (ad != null) {
            ttFeedAd = ad.ad;
            // commit() is asynchronous, so the fragment's view and creative views do not exist yet
            // here; interaction setup waits for onFragmentViewCreated, which also fires again when
            // the view is recreated.
            callback = new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(
                        @NonNull FragmentManager fm,
                        @NonNull Fragment f,
                        @NonNull View v,
                        @Nullable Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    registerAdInteraction();
                }
            };
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, false);
        } else {
            Log.e("TapAD", "ad 为空，无法获取 ttFeedAd");
            // The page ends without an ad; onDestroy then skips ad cleanup because ad is null.
            finish();
        }
    }

    /**
     * Hands the container and the fragment's creative views to the SDK, then copies the media view
     * and cover image into the fragment and attaches the download and video listeners. It reads
     * fragment.getCreativeViews(), so it must run after the fragment's view has been created.
     */
    private void registerAdInteraction() {
        if (ttFeedAd == null) {
            Log.e("TapAD", "ttFeedAd 为空，无法注册广告交互");
            return;
        }
        if (ad == null) {
            Log.e("TapAD", "ad 为空，无法注册广告交互");
            return;
        }
        ttFeedAd.setActivityForDownloadApp(DirichletCSJRewardActivity.this);

        // The same list is passed as both click views and creative click views, so every creative
        // view reports clicks to the SDK.
        ttFeedAd.registerViewForInteraction(
                (ViewGroup) findViewById(R.id.dirichlet_reward_ad_container),
                fragment.getCreativeViews(),
                fragment.getCreativeViews(),
                new NativeAd.InteractionListener() {
                    // A plain click notifies both the listener and the fragment, while a creative
                    // click below notifies only the listener.
                    @Override
                    public void onAdClicked(View view, NativeAd ad) {
                        DirichletAd dirichletAd = DirichletCSJRewardActivity.this.ad;
                        if (dirichletAd != null && dirichletAd.getListener() != null) {
                            DirichletCSJRewardActivity.this.ad.getListener().onClick(DirichletCSJRewardActivity.this.ad, view, null);
                        }
                        DirichletRewardFragment innerFragment = DirichletCSJRewardActivity.this.fragment;
                        if (innerFragment != null) {
                            innerFragment.onClick();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, NativeAd ad) {
                        DirichletAd dirichletAd = DirichletCSJRewardActivity.this.ad;
                        if (dirichletAd != null && dirichletAd.getListener() != null) {
                            DirichletCSJRewardActivity.this.ad.getListener().onClick(DirichletCSJRewardActivity.this.ad, view, null);
                        }
                    }

                    @Override
                    public void onAdShow(NativeAd ad) {
                        DirichletAd dirichletAd = DirichletCSJRewardActivity.this.ad;
                        if (dirichletAd != null && dirichletAd.getListener() != null) {
                            DirichletCSJRewardActivity.this.ad.getListener().onShow(DirichletCSJRewardActivity.this.ad, null);
                        }
                        DirichletRewardFragment innerFragment = DirichletCSJRewardActivity.this.fragment;
                        if (innerFragment != null) {
                            innerFragment.onShown();
                        }
                    }
                }
        );
        // The media view and the cover image are both optional; each one is set only when the SDK
        // provides it.
        if (ttFeedAd.getAdView() != null) {
            fragment.setMediaView(ttFeedAd.getAdView());
        }
        if (ttFeedAd.getVideoCoverImage() != null) {
            if (ttFeedAd.getVideoCoverImage().getImageUrl() != null)
                fragment.setBackImageView(ttFeedAd.getVideoCoverImage().getImageUrl());
        }
        ttFeedAd.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // currBytes of 0 counts as the start of a download; any other value is shown as a
                // percentage. For example, 500,000 of 2,000,000 bytes gives 500,000 * 100 /
                // 2,000,000 = 25. The multiplication is done in long before dividing, so the
                // result is not cut down to 0.
                if (currBytes == 0) {
                    fragment.onDownloadStart();
                    if (DirichletCSJRewardActivity.this.ad != null
                            && DirichletCSJRewardActivity.this.ad.getListener() != null) {
                        DirichletCSJRewardActivity.this.ad.getListener().onDownloadStart(
                                DirichletCSJRewardActivity.this.ad,
                                ttFeedAd.getAppSize(), appName, fileName);
                    }
                } else {
                    fragment.onProgress((int) (currBytes * 100 / totalBytes));
                    if (DirichletCSJRewardActivity.this.ad != null
                            && DirichletCSJRewardActivity.this.ad.getListener() != null) {
                        DirichletCSJRewardActivity.this.ad.getListener().onDownloadProgress(
                                DirichletCSJRewardActivity.this.ad,
                                ttFeedAd.getAppSize(),
                                totalBytes, currBytes,
                                appName, fileName
                        );
                    }
                }
                // Each active-download callback re-binds the interaction icons so that a tap
                // toggles the download through the status controller, replacing the pause
                // behaviour set in onDownloadPaused.
                if (ttFeedAd.getDownloadStatusController() != null) {
                    List<View> views = fragment.getInteractionIcons();
                    for (View icon : views) {
                        icon.setOnClickListener(view -> {
                            ttFeedAd
                                    .getDownloadStatusController()
                                    .changeDownloadStatus();
                        });
                    }
                }
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // Reports error code -1 and an empty message, because this callback supplies no
                // cause.
                if (DirichletCSJRewardActivity.this.ad != null
                        && DirichletCSJRewardActivity.this.ad.getListener() != null) {
                    DirichletCSJRewardActivity.this.ad.getListener().onDownloadError(
                            DirichletCSJRewardActivity.this.ad,
                            ttFeedAd.getAppSize(),
                            totalBytes, currBytes,
                            appName, fileName,
                            -1, ""
                    );
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // While paused, tapping an icon clicks the first creative view, so resuming goes
                // through the click handling registered with the SDK; if there are no creative
                // views, the tap does nothing.
                List<View> views = fragment.getInteractionIcons();
                for (View icon : views) {
                    icon.setOnClickListener(view -> {
                        List<View> creativeViews = fragment.getCreativeViews();
                        if (!creativeViews.isEmpty()) {
                            creativeViews.get(0).performClick();
                        }
                    });
                }
                fragment.onDownloadPause();
                if (DirichletCSJRewardActivity.this.ad != null
                        && DirichletCSJRewardActivity.this.ad.getListener() != null) {
                    DirichletCSJRewardActivity.this.ad.getListener().onDownloadPause(
                            DirichletCSJRewardActivity.this.ad, ttFeedAd.getAppSize(),
                            totalBytes, currBytes,
                            appName, fileName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                fragment.onDownloadComplete();
                if (DirichletCSJRewardActivity.this.ad != null
                        && DirichletCSJRewardActivity.this.ad.getListener() != null) {
                    DirichletCSJRewardActivity.this.ad.getListener().onDownloadComplete(
                            DirichletCSJRewardActivity.this.ad,
                            ttFeedAd.getAppSize(), totalBytes, appName, fileName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                fragment.onInstalled();
                if (DirichletCSJRewardActivity.this.ad != null
                        && DirichletCSJRewardActivity.this.ad.getListener() != null) {
                    DirichletCSJRewardActivity.this.ad.getListener().onInstalled(
                            DirichletCSJRewardActivity.this.ad, ttFeedAd.getAppSize(), appName, fileName);
                }
            }
        });
        // Only completion is acted on: the fragment removes its video, and the other video events
        // are ignored.
        ttFeedAd.setVideoAdListener(new VideoAd.VideoAdListener() {
            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoLoad(VideoAd videoAd) {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }

            @Override
            public void onVideoAdStartPlay(VideoAd videoAd) {

            }

            @Override
            public void onVideoAdPaused(VideoAd videoAd) {

            }

            @Override
            public void onVideoAdContinuePlay(VideoAd videoAd) {

            }

            @Override
            public void onVideoAdComplete(VideoAd videoAd) {
                fragment.removeVideo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs only when the page is really going away; during a configuration change the
        // ad is kept for the recreated page. setValid(false) marks the ad invalid before it is
        // destroyed.
        if (ad != null && !isChangingConfigurations()) {
            ad.setValid(false);
            ad.destroy();
            ad = null;
        }

        // 销毁广告
        super.onDestroy();
        // The VideoAd is destroyed under the same condition as the wrapper ad, after
        // super.onDestroy().
        if (ttFeedAd != null && !isChangingConfigurations()) {
            ttFeedAd.destroy();
            ttFeedAd = null;
        }
        if (trackId != null && !isChangingConfigurations()) {
            TapCSJRewardNativeInnerAd.map.remove(trackId);
        }
        // Always unregistered, even during a configuration change, because the recreated page
        // registers its own callback in onCreate.
        if (callback != null) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(callback);
            callback = null;
        }

        // Drops the remaining references so the destroyed page holds no ad data.
        fragment = null;
        adInfo = null;
        trackId = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the intent extras that onCreate reads.
        outState.putString("track_id", trackId);
        outState.putSerializable("dirichlet_ad_info", adInfo);
    }
}
