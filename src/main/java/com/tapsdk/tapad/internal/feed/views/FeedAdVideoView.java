/*
 * Holds a feed ad's player and the playback flags that overlay handling flips: resumePlayback
 * restarts the player and marks it playing, while dismissOverlay releases it for good.
 */
package com.tapsdk.tapad.internal.feed.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.tapsdk.tapad.MediaPlayerHolder;

/**
 * The video of one feed ad container. playState is 2 while playing and 3 once paused by an
 * overlay.
 */
public class FeedAdVideoView extends FrameLayout {
    public MediaPlayerHolder mediaPlayer;
    public int playState;
    public boolean overlayShowing;
    public boolean autoPlayEnabled = true;
    public boolean released;
    public boolean userPaused;

    public FeedAdVideoView(Context context) {
        super(context);
    }

    public void resumePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        // playState becomes 2 only when a player exists; with none the call leaves every field as
        // it was.
        playState = 2;
    }

    /** The overlay is gone for good: the video is released rather than resumed. */
    public void dismissOverlay() {
        overlayShowing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // released is set even when no player was attached.
        released = true;
    }
}
