/*
 * Wraps one loaded native feed ad from the network as the aggregator's DirichletNativeFeedInnerAd,
 * translating its data, bidding calls and callbacks into the aggregator's listener events. The
 * getters map the network's values to aggregator forms: compliance info with empty-string
 * defaults, image info lists, and numeric image-mode and interaction-type codes.
 * registerViewForInteraction wires up display and callbacks. It builds the container and logo and
 * registers the click views, then attaches the shared download listener and a new video listener.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.group.ads.DirichletNativeFeedAd;
import com.tapsdk.tapad.group.ads.DirichletNativeFeedInnerAd;
import com.tapsdk.tapad.group.ads.entities.ComplianceInfo;
import com.tapsdk.tapad.group.ads.entities.ImageInfo;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.group.views.DirichletAdNativeContainer;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import adsdk.NativeAd;
import adsdk.VideoAd;
import t1.DownloadListener;
import t1.Image;
import t1.NativeFeedAd;

public class TapCSJNativeFeedInnerAd extends DirichletNativeFeedInnerAd {
    /**
     * The wrapped network ad; every getter and callback below reads it, and destroy releases it.
     */
    NativeFeedAd feedAd;

    /**
     * One listener instance per wrapped ad. Its three flags live as long as the ad, so completion
     * and install are each reported at most once, even if registerViewForInteraction runs again.
     */
    final DownloadListener downloadListener = new DownloadListener() {
        final AtomicBoolean isDownloading = new AtomicBoolean(false);
        final AtomicBoolean hasFinished = new AtomicBoolean(false);
        final AtomicBoolean hasInstalled = new AtomicBoolean(false);

        // Idle is not forwarded.
        @Override
        public void onIdle() {
            //空闲中状态
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            //开始下载状态
            // Start fires once per active stretch: on the first active callback after creation, a
            // pause or a failure.
            if (isDownloading.compareAndSet(false, true)) {
                getListener().onDownloadStart(TapCSJNativeFeedInnerAd.this, feedAd.getAppSize(), appName, fileName);
            }

            //完成百分比 currBytes / totalBytes
            if (totalBytes > 0) {
                getListener().onDownloadProgress(TapCSJNativeFeedInnerAd.this, feedAd.getAppSize(), totalBytes, currBytes, appName, fileName);
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            //下载失败状态
            //完成百分比 currBytes / totalBytes
            isDownloading.set(false);
            // Failures are forwarded with code -1 and an empty message, because the network
            // callback supplies no error details.
            getListener().onDownloadError(TapCSJNativeFeedInnerAd.this, feedAd.getAppSize(), totalBytes, currBytes, appName, fileName, -1, "");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            //下载结束状态
            if (hasFinished.compareAndSet(false, true)) {
                getListener().onDownloadComplete(TapCSJNativeFeedInnerAd.this, feedAd.getAppSize(), totalBytes, appName, fileName);
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            //下载暂停状态
            //完成百分比 currBytes / totalBytes
            isDownloading.set(false);
            getListener().onDownloadPause(TapCSJNativeFeedInnerAd.this, feedAd.getAppSize(), totalBytes, currBytes, appName, fileName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            //安装完成状态，只回调一次
            if (hasInstalled.compareAndSet(false, true)) {
                getListener().onInstalled(TapCSJNativeFeedInnerAd.this, feedAd.getAppSize(), appName, fileName);
            }
        }
    };

    public TapCSJNativeFeedInnerAd(NativeFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    /**
     * Only the second bid price is passed on, widened to double; the aggregator's own price and
     * adnDaid are not used.
     */
    @Override
    public void innerWin(long secondBidPrice, long dirichletBidPrice, String adnDaid) {
        feedAd.win((double) secondBidPrice);
    }

    /**
     * Reports a loss with the pool price as a double, the fixed reason string "102" and adnDaid;
     * adnId is not forwarded.
     */
    @Override
    public void innerLoss(long poolBidPrice, String adnId, String adnDaid) {
        feedAd.loss((double) poolBidPrice, "102", adnDaid);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the network ad is released.
        super.destroy();
        feedAd.destroy();
    }

    @Override
    protected long getAAA() {
        return Utils.getCSJPrice(feedAd);
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        // The network's info object is fetched once per call and captured by the returned object.
        // Each getter falls back to "" when the info or its field is null.
        final t1.ComplianceInfo info = feedAd.getComplianceInfo();
        return new ComplianceInfo() {
            @Override
            public String getPrivacyUrl() {
                return info != null && info.getPrivacyUrl() != null ? info.getPrivacyUrl() : "";
            }

            @Override
            public String getPermissionUrl() {
                return info != null && info.getPermissionUrl() != null ? info.getPermissionUrl() : "";
            }

            @Override
            public String getFunctionDescUrl() {
                return info != null && info.getFunctionDescUrl() != null ? info.getFunctionDescUrl() : "";
            }

            @Override
            public String getAppName() {
                return info != null && info.getAppName() != null ? info.getAppName() : "";
            }

            @Override
            public String getAdLogIconUrl() {
                // No logo icon URL is taken from the network; this is always empty.
                return "";
            }

            @Override
            public String getAppVersion() {
                return info != null && info.getAppVersion() != null ? info.getAppVersion() : "";
            }

            @Override
            public String getDeveloperName() {
                return info != null && info.getDeveloperName() != null ? info.getDeveloperName() : "";
            }
        };
    }

    @Override
    public List<ImageInfo> getImageInfoList() {
        List<ImageInfo> list = new ArrayList<>();

        // One ImageInfo per network image, in the network's order, copying URL, width and height.
        for (Image image : feedAd.getImageList()) {
            ImageInfo info = new ImageInfo();
            info.imageUrl = image.getImageUrl();
            info.width = image.getWidth();
            info.height = image.getHeight();

            list.add(info);
        }
        return list;
    }

    @Override
    public String getDescription() {
        return feedAd.getDescription();
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        return feedAd.getIcon().getImageUrl();
    }

    @Override
    public int getImageMode() {
        int type = feedAd.getImageMode();
        //广告的样式：5 和 15 为视频
        if (type == 5 || type == 15) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getInteractionType() {
        // Network code 4 becomes 1 and every other code becomes 0.
        return feedAd.getInteractionType() == 4 ? 1 : 0;
    }

    @Override
    public void registerViewForInteraction(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull final DirichletAdNativeContainer adNativeContainer, @androidx.annotation.NonNull List<View> clickViews, @androidx.annotation.NonNull List<View> creativeViews, @Nullable DirichletNativeFeedAd.AdInteractionListener dislikeListener) {
        super.registerViewForInteraction(activity, adNativeContainer, clickViews
                , creativeViews, dislikeListener);

        // Runs after the base registration; a new FrameLayout becomes the container's internal
        // holder.
        FrameLayout internalAdContainer = new FrameLayout(activity);
        adNativeContainer.initContainer(internalAdContainer);

        feedAd.setActivityForDownloadApp(activity);
        {
            //build logo
            ViewGroup logoContainer = new FrameLayout(activity);
            // The network's logo bitmap fills its own FrameLayout, which is added to the container
            // with the base class's logo layout params.
            ImageView adLogoImage = new ImageView(activity);
            adLogoImage.setImageBitmap(feedAd.getAdLogo());
            adLogoImage.setScaleType(ImageView.ScaleType.FIT_XY);
            logoContainer.addView(adLogoImage, new FrameLayout.LayoutParams(-1, -1));
            adNativeContainer.addView(logoContainer, getLogoLayoutParams(activity));
        }

        // isDoubleWindow decides which argument receives creativeViews. When it is true they go in
        // the fourth argument and the fifth gets an empty list; otherwise the reverse. clickViews
        // always go in the third argument. Each interaction event is forwarded as onClick,
        // onCreativeClick or onShow.
        feedAd.registerViewForInteraction(adNativeContainer, null, clickViews, (getConfig().getSpaceConfig().isDoubleWindow()) ? creativeViews : Collections.emptyList(), (getConfig().getSpaceConfig().isDoubleWindow()) ? Collections.emptyList() : creativeViews, null, new NativeAd.InteractionListener() {
            @Override
            public void onAdClicked(View view, NativeAd feedAdInteraction) {
                getListener().onClick(TapCSJNativeFeedInnerAd.this, view, null);
            }

            @Override
            public void onAdCreativeClick(View view, NativeAd feedAdInteraction) {
                getListener().onCreativeClick(TapCSJNativeFeedInnerAd.this, view, null);
            }

            @Override
            public void onAdShow(NativeAd feedAdInteraction) {
                getListener().onShow(TapCSJNativeFeedInnerAd.this, adNativeContainer);
            }
        });

        feedAd.setDownloadListener(downloadListener);

        // A new video listener is created on each registration; its duration field starts at 0 and
        // changes only in progress callbacks.
        feedAd.setVideoAdListener(new VideoAd.VideoAdListener() {
            long duration;

            @Override
            public void onVideoLoad(VideoAd nativeFeedAd) {
                getListener().onVideoPrepared(TapCSJNativeFeedInnerAd.this);
            }

            @Override
            public void onVideoError(int i, int i1) {
                getListener().onVideoError(TapCSJNativeFeedInnerAd.this, i, String.valueOf(i1));
            }

            @Override
            public void onVideoAdStartPlay(VideoAd nativeFeedAd) {
                getListener().onVideoStart(TapCSJNativeFeedInnerAd.this);
            }

            @Override
            public void onVideoAdPaused(VideoAd nativeFeedAd) {
                getListener().onVideoPause(TapCSJNativeFeedInnerAd.this);
            }

            // Resumes are not forwarded.
            @Override
            public void onVideoAdContinuePlay(VideoAd nativeFeedAd) {

            }

            @Override
            public void onVideoAdComplete(VideoAd nativeFeedAd) {
                // Reports the last duration seen in onProgressUpdate; if no progress update
                // arrived, 0 is sent.
                getListener().onVideoComplete(TapCSJNativeFeedInnerAd.this, duration);
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                // this.duration names the listener field, which the duration parameter otherwise
                // shadows.
                this.duration = duration;
            }
        });
    }

    @Override
    protected Map<String, Object> getMediaExtraInfo() {
        // The network's extra info is converted to the aggregator's map form by
        // UIUtils.transferExtraInfo.
        return UIUtils.transferExtraInfo(feedAd.getMediaExtraInfo());
    }

    @Override
    protected View getInternalAdView() {
        // Each call notifies the listener through codebitGetView with the network's view before
        // returning it, so repeated calls notify repeatedly.
        View internalAdView = feedAd.getAdView();
        getListener().codebitGetView(this, internalAdView);
        return internalAdView;
    }

    @Override
    public String getApkSize() {
        // Same value as getApkSizeBytes, as a decimal string.
        return String.valueOf(feedAd.getAppSize());
    }

    @Override
    public long getApkSizeBytes() {
        return feedAd.getAppSize();
    }

    @Override
    public float getScore() {
        return feedAd.getAppScore();
    }

    @Override
    public boolean isValid() {
        // Always true; the network ad's state is not checked.
        return true;
    }
}
