/*
 * Tests QuickAdSDK.loadVideoAd, the rewarded-video call that answers with one JSON object holding
 * code and msg. A QuickAdSDK made before AppActivity starts answers at once with code 0. Once
 * AppActivity has started and the aggregator holds space 1056588's config, each outcome goes
 * through video(), which waits with AdFormatsTest.until for the next answer and formats it as code
 * and message. It also checks that a second request during a running one is refused, and that a
 * native feed ad's reward page reports its end.
 */
package org.cocos2dx.javascript;

import static com.tapsdk.tapad.lib_csjadapter.AdFormatsTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.tapsdk.tapad.ApiHosts;
import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.lib_csjadapter.views.DirichletCSJRewardLandscapeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import t1.RewardVideoAd;

@RunWith(RobolectricTestRunner.class)
public class QuickAdSDKTest {
    private final List<JSONObject> got = new ArrayList<>();

    /**
     * Remembers the count before the call, so the answer read is the first one added after it,
     * even while earlier answers remain in got.
     */
    private String video(String id) throws Exception {
        int before = got.size();
        QuickAdSDK.instace().loadVideoAd(id, got::add);
        until(() -> got.size() > before);
        return got.get(before).getInt("code") + " " + got.get(before).getString("msg");
    }

    /** AppActivity inits the ad SDK; the stand-in's reward video ends in code 1, 2 or 0. */
    @Test
    public void rewardedVideoReportsHowItEnded() throws Exception {
        // The answer arrives synchronously, so got holds it without any waiting.
        new QuickAdSDK().loadVideoAd("1056588", got::add);
        assertEquals("0 广告组件未加载", got.get(0).getInt("code") + " " + got.get(0).getString("msg"));
        got.clear();
        System.setProperty(ApiHosts.CONFIG_HOST, StandInServer.start().baseUrl());
        // Drops any config manager from an earlier test, so AppActivity's start fetches configs
        // from this server.
        DirichletConfigManager.instance = null;
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Waits for space 1056588's config, which arrives in the background after AppActivity
        // starts, before any load is attempted.
        until(() -> DirichletConfigManager.getInstance().spaceCodeConfigs.containsKey(1056588L));

        assertEquals("1 获得奖励", video("1056588"));
        // skipNext makes the next reward video end unwatched, which answers code 2.
        RewardVideoAd.skipNext = true;
        assertEquals("2 取消观看", video("1056588"));
        // Space 3001's code has no code id: the stand-in fails the load.
        assertEquals("0 广告加载失败:40006", video("3001"));
        // A non-numeric id loads space 1056588; a second call meanwhile is refused.
        QuickAdSDK.instace().loadVideoAd("abc", got::add);
        // This call lands while the abc load is still running, so its refusal arrives
        // synchronously as entry 3. The abc load's reward follows as entry 4.
        QuickAdSDK.instace().loadVideoAd("1056588", got::add);
        assertEquals("0 频繁点击广告", got.get(3).getInt("code") + " " + got.get(3).getString("msg"));
        until(() -> got.size() > 4);
        assertEquals(1, got.get(4).getInt("code"));

        // Space 4005's native feed ad plays on the reward page: its video ends, then the page closes.
        QuickAdSDK.instace().loadVideoAd("4005", got::add);
        // The native feed ad opens the reward page from the app activity. The test waits for the
        // started intent, then runs the page from create to destroy.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(DirichletCSJRewardLandscapeActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().pause().stop().destroy();
        until(() -> got.size() > 5);
        assertEquals(1, got.get(5).getInt("code"));
        // A later load of the same space still rewards after the reward page is gone.
        assertEquals("1 获得奖励", video("1056588"));
    }
}
