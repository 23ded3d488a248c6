/*
 * Checks UserActivityReporter.reportUserActions end to end after an SDK init. It posts a JSON body
 * with device, media and user_action sections to /user_activities/report. Those sections are built
 * from the build info, secure settings and the given config. The outcome is reported on the main
 * looper. Null actions are skipped, the empty channel is left out, and the model is cut to 40
 * characters.
 */
package com.tapsdk.tapad;

import static com.tapsdk.tapad.lib_csjadapter.AdFormatsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserActivityReporterTest {

    @Test
    public void reportUserActionsPostsBodyAndCallsBackOnMainThread() throws Exception {
        StandIn.start();
        // Init runs first with the same media id that the posted body is later matched on.
        new TapAdSdkImpl().init(RuntimeEnvironment.getApplication(), StandIn.config(21001));
        // The model is 45 characters long, so the cut to 40 shows in the body.
        ShadowBuild.setModel("M".repeat(45));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "aid-21");
        TapAdConfig config = StandIn.config(21001);
        config.gameChannel = "";
        // Phone-state use is denied, yet the IMEI returned by getDevImei still appears in the
        // body.
        config.mCustomController = new TapAdCustomController() {
            public boolean isCanUsePhoneState() { return false; }
            public String getDevImei() { return "imei-21"; }
        };
        UserAction action = new UserAction();
        action.actionType = 2;
        action.amount = 600;
        List<Object> results = new ArrayList<>();
        // The null entry is dropped, so the body holds a single action.
        new UserActivityReporter().reportUserActions(new UserAction[]{action, null}, config,
                new TapAdManager.UserActionCallback() {
                    public void onSuccess(ReportResult result) {
                        // A result is recorded only if it arrives on the main looper. Otherwise
                        // the string "off main" is recorded and fails the null check.
                        results.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off main");
                    }
                    public void onError(Exception e) { results.add(e); }
                });

        JSONObject body = new JSONObject(StandIn.await("/user_activities/report", "21001"));
        JSONObject device = body.getJSONObject("device");
        assertEquals(1, device.getInt("os_type"));
        // For this device, the reported width is expected to be at least the height.
        assertTrue(device.getInt("screen_width") >= device.getInt("screen_height"));
        assertEquals("M".repeat(40), device.getString("model"));
        assertEquals("imei-21", device.getString("imei"));
        assertEquals("aid-21", device.getString("android_id"));
        assertFalse(body.getJSONObject("media").getJSONObject("app").has("channel"));
        assertEquals(1, body.getJSONArray("user_action").length());
        assertEquals(600, body.getJSONArray("user_action").getJSONObject(0).getLong("amount"));
        StandInServer.Request request = StandInServer.start().receivedUnder("/user_activities/report").get(0);
        // The User-Agent header carries the SDK name and version.
        assertEquals("TapADNSdk/4.2.4.8", request.headers.get("User-Agent").get(0));

        // until waits for the asynchronous callback. The success result delivered here is null,
        // and onError was not called.
        until(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
