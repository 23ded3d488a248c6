/*
 * Keeps a feed ad's video in step with an overlay: opening it pauses playback, closing it resumes
 * playback, and dismissing it releases the player.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.feed.ExpressAdVideoView;
import com.tapsdk.tapad.feed.TapFeedAdView;
import com.tapsdk.tapad.internal.ui.overlay.AdOverlay;

/**
 * Feed 广告覆盖层回调处理
 * 覆盖层打开时暂停视频，关闭后按状态恢复播放
 */
public final class FeedAdOverlayCallback implements AdOverlay.Listener {
    public final TapFeedAdView feedAdView;

    public FeedAdOverlayCallback(TapFeedAdView feedAdView) {
        this.feedAdView = feedAdView;
    }
        @Override
        public final void onOverlayOpened() {
            ExpressAdVideoView videoView = feedAdView.videoView;
            if (videoView != null) {
                videoView.overlayShowing = true;
                // overlayShowing is set before the try, so it stays true even if pausing throws;
                // any exception from the player is swallowed.
                try {
                    if (videoView.player != null && videoView.player.mediaPlayer.isPlaying()) {
                        videoView.player.pause();
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public final void onOverlayClosed() {
            ExpressAdVideoView videoView = feedAdView.videoView;
            if (videoView != null) {
                videoView.overlayShowing = false;
                // Playback resumes only for a prepared, unfinished video; a completed or
                // unprepared one stays stopped.
                if (!videoView.completed && videoView.prepared) {
                    videoView.startPlayback();
                }
            }
        }

        @Override
        public final void onOverlayDismissed() {
            ExpressAdVideoView videoView = feedAdView.videoView;
            if (videoView != null) {
                videoView.release();
            }
        }
    }
