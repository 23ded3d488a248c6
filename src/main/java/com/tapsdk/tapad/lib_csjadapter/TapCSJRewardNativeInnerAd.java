/*
 * Adapts a loaded NativeFeedAd into a reward-video ad that is shown by a separate landscape or
 * portrait activity rather than by the feed ad itself. Showing registers this instance in the
 * static map under its track_id and puts the same track_id, plus a DirichletAdInfo built from the
 * ad's text, compliance fields, icon URL and PNG-encoded logo, into the Intent, so the launched
 * activity can find the ad again. destroy releases the feed ad, marks the wrapper invalid and
 * removes its map entry. Price, extra-info and bidding calls go to the wrapped ad only while it is
 * still held.
 */
package com.tapsdk.tapad.lib_csjadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.ads.DirichletRewardVideoInnerAd;
import com.tapsdk.tapad.group.config.DirichletAdInfo;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;
import com.tapsdk.tapad.lib_csjadapter.views.DirichletCSJRewardLandscapeActivity;
import com.tapsdk.tapad.lib_csjadapter.views.DirichletCSJRewardPortraitActivity;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import t1.ComplianceInfo;
import t1.NativeFeedAd;

public class TapCSJRewardNativeInnerAd extends DirichletRewardVideoInnerAd {

    public NativeFeedAd ad;
    /**
     * Cleared by destroy and settable through setValid; isValid requires this flag and a non-null
     * ad together.
     */
    boolean valid = true;

    // 按 track_id 保存待展示的广告，供激励页面读取
    public static final WeakHashMap<String, WeakReference<TapCSJRewardNativeInnerAd>> map = new WeakHashMap<>();

    TapCSJRewardNativeInnerAd(@NonNull NativeFeedAd ad) {
        this.ad = ad;
    }

    /**
     * Removes this ad's entry using the track_id read from the extra info; any exception from the
     * lookup or the String cast is swallowed so destroy can finish.
     */
    private void cleanupFromStaticMap() {
        try {
            String trackId = (String) getDirichletExtraInfo().get("track_id");
            if (trackId != null) {
                map.remove(trackId);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        valid = false;
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // Runs after the feed ad is released, so a later lookup by this track_id finds no entry.
        cleanupFromStaticMap();
    }

    @Override
    protected void innerShowRewardVideoAd(Activity activity) {
        // A destroyed or invalidated wrapper launches nothing and fires no show callbacks.
        if (!valid || ad == null) return;

        Intent intent;
        // Screen type 1 selects the landscape activity; any other value, or a null config, falls
        // back to portrait.
        if (getConfig() != null && getConfig().getScreenType() == 1) {
            intent = new Intent(activity, DirichletCSJRewardLandscapeActivity.class);
        } else {
            intent = new Intent(activity, DirichletCSJRewardPortraitActivity.class);
        }

        intent.putExtra("track_id", (String) getDirichletExtraInfo().get("track_id"));
        // The stored value is a WeakReference, so this registration alone does not keep the ad
        // reachable while the activity starts.
        map.put((String) getDirichletExtraInfo().get("track_id"), new WeakReference<>(this));
        ComplianceInfo complianceInfo = ad.getComplianceInfo();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The logo bitmap is encoded as lossless PNG into a byte array so it can travel inside the
        // Intent.
        ad.getAdLogo().compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Each compliance field falls back to an empty string when the ad has no compliance info,
        // and only interaction type 4 sets the app-ad flag.
        DirichletAdInfo adInfo = new DirichletAdInfo.Builder()
                .withTitle(ad.getTitle())
                .withDescription(ad.getDescription())
                .withAppVersion(complianceInfo == null ? "" : complianceInfo.getAppVersion())
                .withDeveloperName(complianceInfo == null ? "" : complianceInfo.getDeveloperName())
                .withFunctionDescUrl(complianceInfo == null ? "" : complianceInfo.getFunctionDescUrl())
                .withPrivacyUrl(complianceInfo == null ? "" : complianceInfo.getPrivacyUrl())
                .withPermissionUrl(complianceInfo == null ? "" : complianceInfo.getPermissionUrl())
                .withIsAppAd(ad.getInteractionType() == 4)
                .withAdIconUrl(ad.getIcon().getImageUrl())
                .withAdLogoBitmap(stream.toByteArray())
                .build();

        intent.putExtra("dirichlet_ad_info", adInfo);

        // Id recording and the codebitShow callback happen before startActivity, so they have
        // already fired if the launch itself fails.
        recordId();
        getListener().codebitShow(this, activity);
        activity.startActivity(intent);

    }

    @Override
    protected long getAAA() {
        // Reports 0 once destroy has released the ad.
        return ad == null ? 0 : Utils.getCSJPrice(ad);
    }

    @Override
    protected Map<String, Object> getMediaExtraInfo() {
        return ad == null ? Collections.emptyMap() : UIUtils.transferExtraInfo(ad.getMediaExtraInfo());
    }

    @Override
    public void innerWin(long rankPrice, long parkPrice, String highestBiddingUnitAdId) {
        if (ad == null) return;
        // rankPrice is widened to double for the ad's win call; after destroy nothing is reported.
        ad.win((double) rankPrice);
    }

    @Override
    public void innerLoss(long rankPrice, String highestBiddingAdId, String reason) {
        if (ad == null) return;
        // Loss reports always pass the fixed "102" code with the caller's reason.
        ad.loss((double) rankPrice, "102", reason);
    }

    @Override
    public boolean isValid() {
        return valid && ad != null;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
