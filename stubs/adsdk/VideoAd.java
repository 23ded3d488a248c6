// Stand-in for the ad network SDK's feed ad (also named t1.NativeFeedAd): an app download ad with a
// video. Registering views shows it, plays the video through, and makes the click views report
// clicks and the creative views start the download.
package adsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t1.AdSlot;
import t1.ComplianceInfo;
import t1.Image;

public class VideoAd extends MediaInfoAd implements NativeAd {
    public static final int IMAGE_MODE_VIDEO = 5, INTERACTION_DOWNLOAD = 4;
    public static final long VIDEO_MS = 15_000;
    private VideoAdListener videoListener;
    private View adView;

    public VideoAd(AdSlot slot, int index, android.content.Context context) {
        super(slot, index, context);
    }

    public interface VideoAdListener {
        void onProgressUpdate(long current, long duration);

        void onVideoLoad(VideoAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(VideoAd ad);

        void onVideoAdPaused(VideoAd ad);

        void onVideoAdContinuePlay(VideoAd ad);

        void onVideoAdComplete(VideoAd ad);
    }

    /** Pauses or resumes the app download. */
    public interface DownloadStatusController {
        void changeDownloadStatus();
    }

    /** Image addresses name the stand-in's material; nothing is fetched from them. */
    private Image image(String name, int width, int height) {
        return new Image("standin://ad/" + slot.codeId + "/" + name, width, height);
    }

    public String getTitle() {
        return APP_NAME;
    }

    public String getDescription() {
        return "一款示例游戏，试玩一下";
    }

    public Image getIcon() {
        return image("icon.png", 108, 108);
    }

    public Image getVideoCoverImage() {
        return image("cover.png", 1280, 720);
    }

    public List<Image> getImageList() {
        return Collections.singletonList(getVideoCoverImage());
    }

    public int getImageMode() {
        return IMAGE_MODE_VIDEO;
    }

    public int getInteractionType() {
        return INTERACTION_DOWNLOAD;
    }

    public float getAppScore() {
        return 4.5f;
    }

    /** The network's "广告" mark: a small solid grey bitmap. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(40, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFF888888);
        return logo;
    }

    public ComplianceInfo getComplianceInfo() {
        ComplianceInfo info = new ComplianceInfo();
        info.appName = APP_NAME;
        info.appVersion = "1.0.0";
        info.developerName = "示例开发者";
        info.privacyUrl = "standin://app/privacy";
        info.permissionUrl = "standin://app/permissions";
        info.functionDescUrl = "standin://app/functions";
        return info;
    }

    /** The video's view: a solid dark placeholder. */
    public View getAdView() {
        if (adView == null) {
            adView = placeholder(context, 0xFF263238, "▶ 视频");
        }
        return adView;
    }

    public DownloadStatusController getDownloadStatusController() {
        return this::changeDownloadStatus;
    }

    /** The stand-in's download needs no activity. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAd.InteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> {
                listener.onAdCreativeClick(v, this);
                startDownload();
            });
        }
        // In this stub, every video callback fires in one main-thread post right after onAdShow.
        // Progress jumps straight to VIDEO_MS of VIDEO_MS, and no pause or resume is ever
        // reported. A real video ad reports these as it plays over time.
        main.post(() -> {
            listener.onAdShow(this);
            if (videoListener != null) {
                videoListener.onVideoLoad(this);
                videoListener.onVideoAdStartPlay(this);
                videoListener.onProgressUpdate(VIDEO_MS, VIDEO_MS);
                videoListener.onVideoAdComplete(this);
            }
        });
    }

    /** Creative and direct-download views both start the download. */
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, View dislikeView, NativeAd.InteractionListener listener) {
        List<View> downloadViews = new ArrayList<>(creativeViews);
        downloadViews.addAll(directDownloadViews);
        registerViewForInteraction(container, clickViews, downloadViews, listener);
    }
}
