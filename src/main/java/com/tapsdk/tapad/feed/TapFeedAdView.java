/*
 * Builds its ExpressAdVideoView in the constructor and adds it as a child; openOverlay creates an
 * AdOverlay, attaches a FeedAdOverlayCallback for this view, and opens it over the view.
 */
package com.tapsdk.tapad.feed;

import android.content.Context;
import android.widget.FrameLayout;

import com.tapsdk.tapad.FeedAdOverlayCallback;
import com.tapsdk.tapad.internal.ui.overlay.AdOverlay;

/** An express feed ad with its video; an overlay opened over it pauses the video. */
public class TapFeedAdView extends FrameLayout {
    public ExpressAdVideoView videoView;

    public TapFeedAdView(Context context) {
        super(context);
        videoView = new ExpressAdVideoView(context);
        addView(videoView);
    }

    /** Opens an overlay over the ad, with a FeedAdOverlayCallback listening to it. */
    public AdOverlay openOverlay() {
        AdOverlay overlay = new AdOverlay(getContext());
        // The listener is set before open so it is in place when the overlay opens.
        overlay.setListener(new FeedAdOverlayCallback(this));
        overlay.open(this);
        return overlay;
    }
}
