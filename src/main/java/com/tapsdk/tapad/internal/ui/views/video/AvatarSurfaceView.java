/*
 * Binds a MediaPlayer to this surface and reports two moments to an optional listener:
 * onPlaybackStart right after start() returns, and onFirstFrame later, when the player signals
 * that video rendering has begun. The listener is read when each event fires, so a listener set
 * after start still gets onFirstFrame. The info listener returns false, which leaves the info
 * marked as unhandled.
 */
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;

/** Plays a video ad and tells its PlaybackListener of the playback start and the first frame. */
public class AvatarSurfaceView extends SurfaceView {

    public interface PlaybackListener {
        void onFirstFrame();

        void onPlaybackStart();
    }

    public PlaybackListener playbackListener;

    public AvatarSurfaceView(Context context) {
        super(context);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    /** Starts the prepared player on this surface. */
    public void start(MediaPlayer player) {
        player.setDisplay(getHolder());
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && playbackListener != null) {
                playbackListener.onFirstFrame();
            }
            return false;
        });
        player.start();
        if (playbackListener != null) {
            playbackListener.onPlaybackStart();
        }
    }
}
