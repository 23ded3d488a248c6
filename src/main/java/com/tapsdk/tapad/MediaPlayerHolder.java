/*
 * Pass-through to one MediaPlayer; once release has run, MediaPlayer does not allow start or pause
 * on the same player.
 */
package com.tapsdk.tapad;

import android.media.MediaPlayer;

/** Holds a feed video view's MediaPlayer. */
public final class MediaPlayerHolder {
    public final MediaPlayer player;

    public MediaPlayerHolder(MediaPlayer player) {
        this.player = player;
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        player.release();
    }
}
