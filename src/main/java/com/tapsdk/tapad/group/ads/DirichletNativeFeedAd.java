/*
 * Contract of a native feed ad. Its getters give the material the app draws itself.
 * registerViewForInteraction ties the app's container and views to the ad and can set the listener
 * for its later callbacks. DirichletNativeFeedInnerAd implements it for the adapters.
 */
package com.tapsdk.tapad.group.ads;

import android.app.Activity;
import android.view.View;

import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.entities.ComplianceInfo;
import com.tapsdk.tapad.group.ads.entities.ImageInfo;
import com.tapsdk.tapad.group.views.DirichletAdNativeContainer;

import java.util.List;

/** A native feed ad: its material for the app's own views, which it registers for interaction. */
public interface DirichletNativeFeedAd {
    /** getImageMode of a video ad; getInteractionType of an app download ad. */
    int IMAGE_MODE_VIDEO = 2, INTERACTION_TYPE_DOWNLOAD = 1;

    /** The listener of a registered ad's callbacks. */
    interface AdInteractionListener extends IAdIpc.IAdListener {
    }

    String getTitle();

    String getDescription();

    String getIconUrl();

    List<ImageInfo> getImageInfoList();

    /**
     * Compare with IMAGE_MODE_VIDEO to tell a video ad.
     */
    int getImageMode();

    /**
     * Compare with INTERACTION_TYPE_DOWNLOAD to tell an app download ad.
     */
    int getInteractionType();

    ComplianceInfo getComplianceInfo();

    String getApkSize();

    long getApkSizeBytes();

    float getScore();

    /** The network's media view (the video), when it has one. */
    View getAdView();

    void registerViewForInteraction(Activity activity, DirichletAdNativeContainer adNativeContainer, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);
}
