package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardLandscapeBannerView;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;

/**
 * Starts view tracking for a reward landscape banner when video playback begins or shows its first
 * frame, whichever of the two callbacks runs first. The trackingStarted flag makes that happen at
 * most once.
 */
public final class RewardBannerCallback implements AvatarSurfaceView.PlaybackListener {

    public final NewRewardLandscapeBannerView banner;

    public RewardBannerCallback(NewRewardLandscapeBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final void onFirstFrame() {
        NewRewardLandscapeBannerView banner = this.banner;
        // If adInfo or its view tracker is missing, the flag stays false, so the other callback
        // can still start tracking later.
        if (!banner.trackingStarted) {
            if (banner.adInfo != null) {
                TapADTrackerObject trackerObj = banner.adInfo.tapADTrackerObject;
                if (trackerObj != null && trackerObj.viewTracker != null) {
                    // Set before startTracking, so a repeat callback sees the flag even if
                    // startTracking calls back into this listener.
                    banner.trackingStarted = true;
                    banner.adInfo.tapADTrackerObject.viewTracker.startTracking(banner);
                }
            }
        }
    }

    @Override
    public final void onPlaybackStart() {
        NewRewardLandscapeBannerView banner = this.banner;
        // The same rule as onFirstFrame, written with early returns. Both paths need adInfo, its
        // tracker object and a viewTracker.
        if (!banner.trackingStarted) {
            if (banner.adInfo == null) {
                return;
            }
            TapADTrackerObject trackerObj = banner.adInfo.tapADTrackerObject;
            if (trackerObj == null || trackerObj.viewTracker == null) {
                return;
            }
            banner.trackingStarted = true;
            banner.adInfo.tapADTrackerObject.viewTracker.startTracking(banner);
        }
    }
}
