/*
 * Runs the ad views under Robolectric, with shadow media players and a main looper whose clock the
 * test advances. It checks when the splash logo is visible. It checks that an overlay pauses feed
 * video and resumes it only when the video has not completed and was not paused by the user, and
 * that closing an overlay releases the player. It checks that the reward banner starts view
 * tracking once, after a tracker exists, and that the loading page hides only after both the load
 * and the animation, unless it was dismissed.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tapsdk.tapad.feed.ExpressAdVideoView;
import com.tapsdk.tapad.feed.TapFeedAdView;
import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.internal.ui.overlay.AdOverlay;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardLandscapeBannerView;
import com.tapsdk.tapad.internal.ui.views.playable.PlayableLoadingPageView;
import com.tapsdk.tapad.model.entities.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Registers a 1000 ms media entry for ad.mp4 so the shadow player accepts that data source. A
     * null state leaves the player as setDataSource left it; any other state is forced on the
     * shadow.
     */
    private static MediaPlayer player(ShadowMediaPlayer.State state) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ad.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("ad.mp4");
        if (state != null) {
            shadowOf(mp).setState(state);
        }
        return mp;
    }

    /**
     * Advances the main looper's clock by ms, running the posted tasks and animation frames that
     * fall due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashLogoShowsBitmapElseDrawableElseStaysGone() {
        SplashLogoView logo = new SplashLogoView(ctx);
        // The logo starts gone. A bitmap makes it visible, a drawable replaces the image, and a
        // null drawable hides it again.
        assertEquals(View.GONE, logo.getVisibility());
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        logo.setLogoBitmap(bitmap);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertSame(bitmap, ((BitmapDrawable) logo.logoView.getDrawable()).getBitmap());
        bitmap.recycle();
        ColorDrawable drawable = new ColorDrawable();
        logo.setLogoDrawable(drawable);
        assertSame(drawable, logo.logoView.getDrawable());
        logo.setLogoDrawable(null);
        assertEquals(View.GONE, logo.getVisibility());
    }

    @Test
    public void feedAdOverlayPausesResumesUnlessCompletedAndDismissReleases() throws Exception {
        TapFeedAdView ad = new TapFeedAdView(ctx);
        ExpressAdVideoView video = ad.videoView;
        MediaPlayer mp = player(null);
        video.setMediaPlayer(mp);
        // Ten milliseconds of looper time let the player reach the playing state that the next
        // assertion expects.
        idle(10);
        assertTrue(mp.isPlaying());
        AdOverlay overlay = ad.openOverlay();
        assertFalse(mp.isPlaying());
        overlay.hide();
        assertTrue(mp.isPlaying());
        // Once the video is marked completed, hiding a reopened overlay leaves it paused instead
        // of resuming it.
        video.completed = true;
        overlay.open(ad);
        overlay.hide();
        assertFalse(mp.isPlaying());
        overlay.close();
        // Closing the overlay releases the player, which leaves the view's player null.
        assertNull(video.player);
    }

    @Test
    public void feedContainerOverlayKeepsUserPauseAndDismissReleases() throws Exception {
        FeedAdContainer feed = new FeedAdContainer();
        FrameLayout box = new FrameLayout(ctx);
        FeedAdVideoView video = new FeedAdVideoView(ctx);
        MediaPlayer mp = player(ShadowMediaPlayer.State.STARTED);
        video.mediaPlayer = new MediaPlayerHolder(mp);
        feed.addVideoView(box, video);
        AdOverlay overlay = feed.openOverlay(box);
        // Opening the overlay pauses a started player and moves the view to playState 3.
        assertEquals(3, video.playState);
        assertFalse(mp.isPlaying());
        // A user pause set while the overlay shows survives hide; clearing it lets the next hide
        // resume playback.
        video.userPaused = true;
        overlay.hide();
        assertFalse(mp.isPlaying());
        video.userPaused = false;
        overlay.open(box);
        overlay.hide();
        assertTrue(mp.isPlaying());
        overlay.close();
        assertTrue(video.released);

        FrameLayout empty = new FrameLayout(ctx);
        FeedAdVideoView noPlayer = new FeedAdVideoView(ctx);
        feed.addVideoView(empty, noPlayer);
        // With no media player, opening and then hiding still ends with overlayShowing false.
        feed.openOverlay(empty).hide();
        assertFalse(noPlayer.overlayShowing);
    }

    @Test
    public void rewardBannerStartsViewTrackingOnceTrackerExists() throws Exception {
        NewRewardLandscapeBannerView banner = new NewRewardLandscapeBannerView(ctx);
        banner.adInfo = new AdInfo();
        banner.adInfo.tapADTrackerObject = new TapADTrackerObject();
        MediaPlayer mp = player(ShadowMediaPlayer.State.PREPARED);
        banner.videoView.start(mp);
        // Starting alone begins no tracking, since the tracker object has no view tracker yet.
        assertFalse(banner.trackingStarted);
        TapADTrackerObject.ViewTracker tracker = new TapADTrackerObject.ViewTracker();
        banner.adInfo.tapADTrackerObject.viewTracker = tracker;
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Two rendering-start signals after the view tracker appears add the banner only once.
        assertEquals(Collections.singletonList(banner), tracker.trackedViews);
    }

    @Test
    public void loadingPageFinishesAfterAnimationAndLoadButNotWhenDismissed() {
        PlayableLoadingPageView page = new PlayableLoadingPageView(ctx);
        page.startLoading();
        // The load arrives before the one-second animation ends, so the page stays visible until
        // 1100 ms of looper time have passed.
        page.onPageLoaded();
        assertEquals(View.VISIBLE, page.getVisibility());
        idle(1100);
        assertEquals(View.GONE, page.getVisibility());

        PlayableLoadingPageView dismissed = new PlayableLoadingPageView(ctx);
        dismissed.startLoading();
        dismissed.onPageLoaded();
        // Dismissing cancels the animator, which marks the animation finished, yet the loaded page
        // stays visible.
        dismissed.dismiss();
        assertTrue(dismissed.animationFinished);
        assertEquals(View.VISIBLE, dismissed.getVisibility());
    }
}
