/*
 * Runs SDK init against a StandInServer and prints each event posted to its Compass endpoint. The
 * system properties and the remote config singleton both point at the server before init, because
 * init reads them. After a fixed sleep, the test prints the key and segmentation of every event
 * found in the received request bodies.
 */
package com.tapsdk.tapad;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** README example: init the SDK against the stand-in and print the events Compass received. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("tapad.api.url", server.baseUrl());
        System.setProperty("tapad.compass.url", server.baseUrl() + "/compass");
        CompassRemoteConfig remote = new CompassRemoteConfig();
        remote.endpoints = Collections.singletonList(server.baseUrl() + "/compass");
        remote.interval = 1; // flush every second
        // This config must be in place on the shared RemoteConfigManager holder before init runs.
        RemoteConfigManager.Holder.INSTANCE.compassConfig = remote;

        TapAdConfig config = new TapAdConfig();
        config.mMediaId = 1000;
        // The key is 16 × 4 + 6 = 70 characters. A 63-character key is refused in
        // TapAdSdkImplTest.
        config.mMediaKey = "0123456789abcdef".repeat(4) + "012345"; // 70 chars: 32 + 38
        new TapAdSdkImpl().init(RuntimeEnvironment.getApplication(), config);

        // Three seconds covers several one-second flushes. Nothing waits on the server itself, so
        // slower runs may print fewer events.
        Thread.sleep(3000);
        for (StandInServer.Request request : server.receivedUnder("/compass/i")) {
            JSONArray events = new JSONObject(request.bodyText()).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                System.out.println(events.getJSONObject(i).getString("key") + " "
                        + events.getJSONObject(i).getJSONObject("segmentation"));
            }
        }
    }
}
