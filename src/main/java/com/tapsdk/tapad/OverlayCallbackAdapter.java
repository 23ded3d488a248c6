/*
 * Pauses and resumes the feed video in the owner's active container as an overlay is shown, hidden
 * or closed. Each callback looks up the view in the owner's videoViews map by activeContainer and
 * does nothing when either one is missing.
 */
package com.tapsdk.tapad;

import android.view.ViewGroup;

import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;

public final class OverlayCallbackAdapter implements com.tapsdk.tapad.internal.ui.overlay.AdOverlay.Callback {

    public final FeedAdContainer owner;

    public OverlayCallbackAdapter(FeedAdContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onOverlayShown() {
        ViewGroup active = owner.activeContainer;
        if (active == null) {
            return;
        }
        FeedAdVideoView view = owner.videoViews.get(active);
        if (view == null) {
            return;
        }
        // The flag is set before the player is touched, so it stays recorded even if pausing
        // throws.
        view.overlayShowing = true;
        try {
            MediaPlayerHolder player = view.mediaPlayer;
            if (player != null && player.player.isPlaying()) {
                view.mediaPlayer.pause();
                view.playState = 3;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onOverlayHidden() {
        ViewGroup active = owner.activeContainer;
        if (active == null) {
            return;
        }
        FeedAdVideoView view = owner.videoViews.get(active);
        if (view == null) {
            return;
        }
        view.overlayShowing = false;
        // Playback resumes only when autoplay is on, the view is not released and the user did not
        // pause it, so hiding an overlay never overrides a manual pause.
        if (view.autoPlayEnabled && !view.released && !view.userPaused) {
            view.resumePlayback();
        }
    }

    @Override
    public final void onOverlayClosed() {
        ViewGroup active = owner.activeContainer;
        if (active == null) {
            return;
        }
        FeedAdVideoView view = owner.videoViews.get(active);
        if (view == null) {
            return;
        }
        view.dismissOverlay();
    }
}
