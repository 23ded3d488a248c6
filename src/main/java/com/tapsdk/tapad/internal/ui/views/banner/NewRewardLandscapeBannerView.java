/*
 * Creates its video view in the constructor, gives it a RewardBannerCallback wrapping this banner
 * as its playback listener, and adds it as a child that FrameLayout's default params size to fill
 * the banner; adInfo and trackingStarted start null and false, for other code to set.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tapsdk.tapad.RewardBannerCallback;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;
import com.tapsdk.tapad.model.entities.AdInfo;

/** The landscape banner of a reward ad; view tracking starts when its video starts showing. */
public class NewRewardLandscapeBannerView extends FrameLayout {
    public AdInfo adInfo;
    public boolean trackingStarted;
    public final AvatarSurfaceView videoView;

    public NewRewardLandscapeBannerView(Context context) {
        super(context);
        videoView = new AvatarSurfaceView(context);
        videoView.setPlaybackListener(new RewardBannerCallback(this));
        addView(videoView);
    }
}
