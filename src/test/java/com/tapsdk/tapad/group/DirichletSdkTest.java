/*
 * Runs DirichletSdk.init against a StandInServer that serves media and space configs, then
 * inspects the protobuf events posted to /sdk-config/sdk_events. The config manager singleton is
 * cleared before each test so every init loads fresh. Media id 0 yields a working adapter followed
 * by a space config. Media id 1001 names a network with no adapter, which reports event type 7 and
 * makes init fail.
 */
package com.tapsdk.tapad.group;

import static com.tapsdk.tapad.lib_csjadapter.AdFormatsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;
import com.tapsdk.tapad.ApiHosts;
import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.group.config.GlobalSettingsManager;
import com.tapsdk.tapad.group.config.MediaConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DirichletSdkTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Config requests follow this property, so it must be set before init.
        System.setProperty(ApiHosts.CONFIG_HOST, server.baseUrl());
        // Cleared so that getInstance builds a new manager for each test and no cached configs
        // carry over.
        DirichletConfigManager.instance = null;
    }

    private static String init(long mediaId) throws Exception {
        // A one-element array lets the anonymous listener hand back its result. The latch waits at
        // most 10 s for either callback.
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        DirichletAdConfig config = new DirichletAdConfig.Builder().withMediaId(mediaId).withMediaKey("0123456789abcdef").build();
        DirichletSdk.init(RuntimeEnvironment.getApplication(), config, new DirichletSdk.InitListener() {
            public void onInitSuccess() { result[0] = "success"; done.countDown(); }
            // A failure is rendered as "code message" so one string comparison checks both.
            public void onInitFail(int code, String msg) { result[0] = code + " " + msg; done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    /** Every event the stand-in received at /sdk-config/sdk_events: field 1 its type, 2 its params. */
    public static List<UnknownFieldSet> sdkEvents() throws Exception {
        // Events are decoded without generated classes. In each request body, field 2 is a
        // repeated bytes field, and each element is one event message.
        List<UnknownFieldSet> events = new ArrayList<>();
        for (StandInServer.Request request : StandInServer.start().receivedUnder("/sdk-config/sdk_events")) {
            for (ByteString event : UnknownFieldSet.parseFrom(request.body).getField(2).getLengthDelimitedList()) {
                events.add(UnknownFieldSet.parseFrom(event));
            }
        }
        return events;
    }

    private static boolean sentEvent(int type, String param) throws Exception {
        for (UnknownFieldSet fields : sdkEvents()) {
            // An event matches when its field 1 holds the type and the first element of its field
            // 2 contains the parameter text.
            if (fields.getField(1).getVarintList().contains((long) type)
                    && fields.getField(2).getLengthDelimitedList().get(0).toStringUtf8().contains(param)) {
                return true;
            }
        }
        return false;
    }

    /** Media config from the server, adapter found by class name and initialised, then the space config. */
    @Test
    public void initStartsTheAdapterThenLoadsTheSpaceConfig() throws Exception {
        assertEquals("success", init(0));
        DirichletConfigManager manager = DirichletConfigManager.getInstance();
        // The AD_TT media config received from the server carries media id 5001.
        assertEquals("5001", ((MediaConfig) manager.mediaConfigs.get(AdNetworkType.AD_TT)).getMediaId());
        assertEquals("7.4.2.2", GlobalSettingsManager.getInstance().getSdkVersion(AdNetworkType.AD_TT));
        // The media-config request carries an X-Sign header.
        assertNotNull(server.receivedUnder("/sdk-config/sdk_media_config").get(0).headers.get("X-Sign"));
        // The space config loads asynchronously after init reports success, so until polls for it.
        until(() -> manager.spaceConfigs.containsKey(1056588L));
        until(() -> sentEvent(6, "\"ad_network_media_id\":\"5001\""));
    }

    @Test
    public void aNetworkWithoutAdapterReportsEvent7AndAloneFails() throws Exception {
        // The code is -1 together with the SDK's failure message, and event 7 carries error code
        // 3001.
        assertEquals("-1 无媒体初始化成功", init(1001));
        until(() -> sentEvent(7, "\"error_code\":3001"));
    }
}
