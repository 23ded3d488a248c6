/*
 * Drives each ad format of the adapter end to end under Robolectric. setUp points the aggregator's
 * config host at a StandInServer, resets the DirichletConfigManager singleton, registers the AD_TT
 * network and marks its init as done. Each test then loads an ad through DirichletAdNative and
 * compares the ordered callback tokens a Recorder collected. Loads finish off the main thread, so
 * load() polls with until(), which alternates short sleeps with idling the paused main looper.
 * Later callbacks such as download progress arrive only when a test idles the looper far enough
 * for MediaInfoAd's 100 ms steps to run.
 */
package com.tapsdk.tapad.lib_csjadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapsdk.tapad.ApiHosts;
import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletAdManager;
import com.tapsdk.tapad.group.DirichletAdNative;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.ads.DirichletBannerInnerAd;
import com.tapsdk.tapad.group.ads.DirichletNativeFeedAd;
import com.tapsdk.tapad.group.ads.DirichletRewardVideoInnerAd;
import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.group.config.MediaConfig;
import com.tapsdk.tapad.group.views.DirichletAdNativeContainer;
import com.tapsdk.tapad.group.views.DirichletRewardFragment;
import com.tapsdk.tapad.lib_csjadapter.views.DirichletCSJRewardLandscapeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    /**
     * Built fresh in setUp for every test; it hosts the ads and is the context adNative is created
     * from.
     */
    Activity activity;
    /**
     * Created from an activity, so banner dislike callbacks reach it, unlike the
     * application-context native made at the end of the banner test.
     */
    DirichletAdNative adNative;

    /** Records what reaches the aggregator's listener of an ad. */
    static class Recorder<T extends DirichletAd> implements DirichletAdNative.AdLoadListener<T>, DirichletNativeFeedAd.AdInteractionListener {
        /**
         * Every callback appends one short token, so a test compares the whole sequence as one
         * string such as [render, show].
         */
        final List<String> events = new ArrayList<>();
        T ad;

        /**
         * Storing the ad without adding an event lets load() tell a success (ad set) from a
         * failure (an error token) when it stops waiting.
         */
        public void onAdLoad(T ad) { this.ad = ad; }
        /**
         * Only the code is kept, so errors compare as tokens like error 3002.
         */
        public void onError(int code, String message) { events.add("error " + code); }
        public void onShow(DirichletAd ad, View view) { events.add("show"); }
        public void onClick(DirichletAd ad, View view, Map<String, Object> extra) { events.add("click"); }
        public void onCreativeClick(DirichletAd ad, View view, Map<String, Object> extra) { events.add("creative click"); }
        public void onClose(DirichletAd ad) { events.add("close"); }
        public void onRewardVerify(DirichletAd ad, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) { events.add("reward " + rewardVerify); }
        public void onRenderSuccess(DirichletAd ad, View view, float width, float height) { events.add("render"); }
        public void onVideoStart(DirichletAd ad) { events.add("video start"); }
        public void onVideoComplete(DirichletAd ad, long duration) { events.add("video end " + duration); }
        public void onDownloadStart(DirichletAd ad, long totalBytes, String appName, String fileName) { events.add("download"); }
        /**
         * Integer percent of bytes so far. With a 12,000,000-byte app the steps report 0 and then
         * 6,000,000 bytes, giving 0% and 50%. Any fraction is truncated.
         */
        public void onDownloadProgress(DirichletAd ad, long apkSize, long totalBytes, long currBytes, String appName, String fileName) { events.add(currBytes * 100 / totalBytes + "%"); }
        public void onDownloadPause(DirichletAd ad, long apkSize, long totalBytes, long currBytes, String appName, String fileName) { events.add("pause"); }
        public void onDownloadComplete(DirichletAd ad, long apkSize, long totalBytes, String appName, String fileName) { events.add("complete"); }
        public void onInstalled(DirichletAd ad, long apkSize, String appName, String fileName) { events.add("installed"); }
    }

    /**
     * Runs the main looper's tasks due within the span, advancing Robolectric's clock; idle(0)
     * runs only what is already due.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until a condition met on another thread holds, for at most 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The 10 s limit fails the test through the assertion below instead of hanging when a load
        // never answers.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end);
            // Sleeping gives the background work time to finish, and idle(0) then runs any tasks
            // it posted to the main looper.
            Thread.sleep(10);
            idle(0);
        }
    }

    <T extends DirichletAd> Recorder<T> load(BiConsumer<DirichletAdRequest, Recorder<T>> load, long spaceId) throws Exception {
        Recorder<T> recorder = new Recorder<>();
        load.accept(new DirichletAdRequest.Builder().withSpaceId(spaceId).build(), recorder);
        // Waits for either outcome, an ad stored by onAdLoad or any event (normally an error), so
        // a failed load returns the recorder instead of timing out.
        until(() -> recorder.ad != null || !recorder.events.isEmpty());
        return recorder;
    }

    @Before
    public void setUp() throws Exception {
        // Points the aggregator's config requests at a freshly started StandInServer before any
        // load runs.
        System.setProperty(ApiHosts.CONFIG_HOST, StandInServer.start().baseUrl());
        // Clearing the singleton drops configs cached by an earlier test; getInstance() then
        // builds a new one that the next lines fill in.
        DirichletConfigManager.instance = null;
        DirichletConfigManager.getInstance().adConfig = new DirichletAdConfig.Builder().withMediaKey("0123456789abcdef").build();
        // An AD_TT media config makes the network count as set up; loadsBeforeInitFail clears the
        // map to get the 3002 failure.
        DirichletConfigManager.getInstance().mediaConfigs.put(AdNetworkType.AD_TT, new MediaConfig());
        // Marks the network's init as done so loads go ahead without running
        // TapCSJManagerHolder.init; loadsBeforeInitFail sets it false to see the refusal.
        TapCSJManagerHolder.initSuccess.set(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adNative = DirichletAdManager.get().createAdNative(activity);
    }

    /** Of the space's two banners the higher bid shows, at the top then the bottom; a dislike removes it. */
    @Test
    public void bannerShowsAtTopOrBottomAndDislikeRemovesIt() throws Exception {
        Recorder<DirichletBannerInnerAd> banner = load(adNative::loadBannerAd, 4001);
        // MediaInfoAd prices the space's two banners at (index + 1) * 100, so 100 and 200. The 200
        // one wins and is told that price as its win price.
        t1.ExpressAd ad = ((TapCSJBannerInnerAd) banner.ad).ad;
        assertEquals(200.0, ad.winPrice, 0);
        // Showing adds the express view to the activity's content frame at the top, centred
        // horizontally. The second show moves the same view to the bottom, and each show reports
        // render and show again.
        banner.ad.show(activity, DirichletBannerInnerAd.POSITION_TOP, 10);
        ViewGroup view = (ViewGroup) ad.getExpressAdView();
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertSame(content, view.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        banner.ad.show(activity, DirichletBannerInnerAd.POSITION_BOTTOM, 0);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        // The first child starts the app download. idle(1000) lets the 100 ms steps run at 0
        // bytes, then half, then finished and installed.
        view.getChildAt(0).performClick();
        idle(1000);
        // The second child closes the banner, which detaches the view from the content frame and
        // reports close.
        view.getChildAt(1).performClick();
        assertNull(view.getParent());
        assertEquals("[render, show, render, show, click, download, 0%, 50%, complete, installed, close]", banner.events.toString());

        // An application context loads banners too; only an activity gets the dislike callback.
        DirichletAdNative appNative = DirichletAdManager.get().createAdNative(activity.getApplication());
        assertTrue(load(appNative::loadBannerAd, 4001).ad.isValid());
    }

    /** An express feed ad renders its view; an interstitial plays through. */
    @Test
    public void expressFeedRendersAndInterstitialPlaysThrough() throws Exception {
        Recorder<com.tapsdk.tapad.group.ads.DirichletExpressFeedInnerAd> feed = load(adNative::loadExpressFeedAd, 4002);
        // Rendering with a null second argument still reports render exactly once.
        feed.ad.render(activity, null);
        assertEquals("[render]", feed.events.toString());
        Recorder<com.tapsdk.tapad.group.ads.DirichletInterstitialInnerAd> interstitial = load(adNative::loadInterstitialAd, 4003);
        assertTrue(interstitial.ad.isValid());
        // The interstitial shows, ends its video with a duration of 0 and closes, all within the
        // tasks run by idle(0).
        interstitial.ad.show(activity);
        idle(0);
        assertEquals("[show, video end 0, close]", interstitial.events.toString());
    }

    /** Registering views adds the logo and reports show, video, clicks and the download. */
    @Test
    public void nativeFeedRegistersViews() throws Exception {
        Recorder<com.tapsdk.tapad.group.ads.DirichletNativeFeedInnerAd> feed = load(adNative::loadNativeFeedAd, 4005);
        DirichletNativeFeedAd ad = feed.ad;
        assertEquals(DirichletNativeFeedAd.IMAGE_MODE_VIDEO, ad.getImageMode());
        assertEquals(DirichletNativeFeedAd.INTERACTION_TYPE_DOWNLOAD, ad.getInteractionType());
        assertEquals("示例开发者 1.0.0", ad.getComplianceInfo().getDeveloperName() + " " + ad.getComplianceInfo().getAppVersion());
        assertEquals(1280, ad.getImageInfoList().get(0).width);
        // assertSame shows the adapter returns the very view of the wrapped feed ad.
        assertSame(((TapCSJNativeFeedInnerAd) ad).feedAd.getAdView(), ad.getAdView());
        DirichletAdNativeContainer container = new DirichletAdNativeContainer(activity);
        TextView title = new TextView(activity);
        TextView button = new TextView(activity);
        container.addView(title);
        container.addView(button);
        Recorder<DirichletAd> interaction = new Recorder<>();
        // Title is registered as a click view and button as a creative view, which is why they
        // report click and creative click respectively.
        ad.registerViewForInteraction(activity, container, Collections.singletonList(title), Collections.singletonList(button), interaction);
        // Registration adds two children to the two the test put in, the logo among them.
        assertEquals(4, container.getChildCount());
        // Runs the posted show and video callbacks; this ad reports a video end of 15000.
        idle(0);
        title.performClick();
        button.performClick();
        // Lets the download started by the clicks step through to complete and installed.
        idle(1000);
        assertEquals("[show, video start, video end 15000, click, creative click, download, 0%, 50%, complete, installed]", interaction.events.toString());
    }

    /** A native-feed space's reward ad opens the reward page; clicks, show and download reach the listener; destroy cleans up. */
    @Test
    public void nativeRewardOpensTheRewardPage() throws Exception {
        Recorder<DirichletRewardVideoInnerAd> reward = load(adNative::loadRewardVideoAd, 4005);
        // The reward ad does not show in place: it starts DirichletCSJRewardLandscapeActivity,
        // whose intent the test takes from the shadow and runs by hand.
        reward.ad.showRewardVideoAd(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirichletCSJRewardLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the page up to resumed, which shows the ad and reports the reward.
        ActivityController<DirichletCSJRewardLandscapeActivity> page = Robolectric.buildActivity(DirichletCSJRewardLandscapeActivity.class, intent).setup();
        idle(0);
        // A configuration change recreates the page with the same ad, and closes nothing; the new
        // page registers the ad again, so the stand-in shows and plays it again.
        page.recreate();
        idle(0);
        assertFalse(page.get().isFinishing());
        // The fragment in dirichlet_reward_ad_container holds the interaction icons; the first one
        // is the download button, and its text follows the download state.
        DirichletRewardFragment fragment = (DirichletRewardFragment) page.get().getFragmentManager().findFragmentById(R.id.dirichlet_reward_ad_container);
        TextView button = (TextView) fragment.getInteractionIcons().get(0);
        // The first click starts the download and one step reports 0%, and the second click pauses
        // it. The third resumes it; the first step had already advanced to half, so idle(1000)
        // reports 50% and then the install.
        button.performClick();
        assertEquals("下载中 0%", button.getText().toString());
        button.performClick();
        assertEquals("继续下载", button.getText().toString());
        button.performClick();
        idle(1000);
        assertEquals("已安装", button.getText().toString());
        String trackId = (String) reward.ad.getDirichletExtraInfo().get("track_id");
        // The ad stays in the static map under its track id while the page lives. Destroying the
        // page must remove that entry and leave the ad invalid.
        assertTrue(TapCSJRewardNativeInnerAd.map.containsKey(trackId));
        page.destroy();
        assertFalse(TapCSJRewardNativeInnerAd.map.containsKey(trackId) || reward.ad.isValid());
        assertEquals("[show, reward true, show, reward true, click, download, pause, click, 50%, complete, installed, close]", reward.events.toString());
    }

    /** A splash ad shows in its container; a click and a skip reach the listener. */
    @Test
    public void splashShowsInItsContainer() throws Exception {
        Recorder<com.tapsdk.tapad.group.ads.DirichletSplashInnerAd> splash = load(adNative::loadSplashAd, 2001);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.ad.show(container);
        idle(0);
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        // Child 0 starts the download, whose first step reports 0% at once. Child 1 closes the
        // splash before the looper runs the next 100 ms step, so no 50% follows and the container
        // is emptied.
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("[show, click, download, 0%, close]", splash.events.toString());
    }

    /**
     * Loads before the aggregator has an initialised network fail with 3002 and cache no space
     * config; before the network's init succeeded they fail with the runnable's code; then they load.
     */
    @Test
    public void loadsBeforeInitFail() throws Exception {
        DirichletConfigManager manager = DirichletConfigManager.getInstance();
        // With no media config the load fails with 3002, and the assertion below shows no space
        // config was cached.
        manager.mediaConfigs.clear();
        assertEquals("[error 3002]", load(adNative::loadRewardVideoAd, 1056588).events.toString());
        assertTrue(manager.spaceConfigs.isEmpty());
        manager.mediaConfigs.put(AdNetworkType.AD_TT, new MediaConfig());
        // With the network configured but its init not marked as done, each format fails with its
        // own code: 9999 for a banner, -1 for a reward video.
        TapCSJManagerHolder.initSuccess.set(false);
        assertEquals("[error 9999]", load(adNative::loadBannerAd, 4001).events.toString());
        assertEquals("[error -1]", load(adNative::loadRewardVideoAd, 1056588).events.toString());
        // Once init is marked as done the same space loads, so the earlier refusals do not block a
        // retry.
        TapCSJManagerHolder.initSuccess.set(true);
        assertTrue(load(adNative::loadRewardVideoAd, 1056588).ad.isValid());
    }
}
