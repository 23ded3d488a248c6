/*
 * Wraps a MediaPlayer: setMediaPlayer installs prepared and completion listeners and starts async
 * preparation; on prepared the view plays at once unless overlayShowing is set, and completion
 * sets the completed flag. release frees the player and clears it.
 */
package com.tapsdk.tapad.feed;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

/**
 * The video of an express feed ad. It starts once prepared unless an overlay is showing, and
 * marks the video completed at its end.
 */
public class ExpressAdVideoView extends FrameLayout {

    /** Holds the view's MediaPlayer. */
    public static final class Player {
        public final MediaPlayer mediaPlayer;

        public Player(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        public void pause() {
            mediaPlayer.pause();
        }
    }

    public Player player;
    public boolean overlayShowing;
    public boolean prepared;
    public boolean completed;

    public ExpressAdVideoView(Context context) {
        super(context);
    }

    /** Plays the video source set on the given player, once it is prepared. */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        player = new Player(mediaPlayer);
        // Listeners are set before prepareAsync so the prepared event cannot be missed.
        mediaPlayer.setOnPreparedListener(mp -> {
            // prepared stays true while an overlay blocks playback, so a later startPlayback can
            // begin without preparing again.
            prepared = true;
            if (!overlayShowing) {
                startPlayback();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> completed = true);
        mediaPlayer.prepareAsync();
    }

    public void startPlayback() {
        // Needs a player: after release or before setMediaPlayer, player is null and this throws.
        player.mediaPlayer.start();
    }

    /** Releases the player; the view plays nothing afterwards. */
    public void release() {
        if (player != null) {
            player.mediaPlayer.release();
            player = null;
        }
    }
}
