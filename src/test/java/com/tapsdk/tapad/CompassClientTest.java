package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompassClientTest {

    private static CompassConfig config(Context context, String url, String appKey, String deviceId) {
        CompassConfig config = new CompassConfig(context, url);
        config.appKey = appKey;
        config.deviceId = deviceId;
        return config;
    }

    @Test
    public void initializeFlushesRecordedEventsToServer() throws Exception {
        String url = StandIn.start().baseUrl() + "/compass";
        CompassClient client = new CompassClient();
        CompassConfig config = config(RuntimeEnvironment.getApplication(), url, "app-20", "dev-20");
        config.batchSize = 1;
        client.initialize(config);

        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        client.eventModule.recordEvent("e20", params);
        assertNotNull(StandIn.await("/compass/i", "\"e20\"", "app-20", "dev-20", "\"level\":3"));
    }

    @Test
    public void initializeRules() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = StandIn.start().baseUrl() + "/compass";
        CompassClient client = new CompassClient();
        assertThrows(IllegalArgumentException.class, () -> client.initialize(config(null, url, "a", null)));
        assertThrows(IllegalArgumentException.class, () -> client.initialize(config(app, "not a url", "a", null)));
        assertThrows(IllegalArgumentException.class, () -> client.initialize(config(app, url, "", null)));
        assertThrows(IllegalArgumentException.class, () -> client.initialize(config(app, url, "a", "")));
        CompassConfig advertisingId = config(app, url, "a", null);
        advertisingId.idMode = 3;
        assertThrows(IllegalArgumentException.class, () -> client.initialize(advertisingId));

        client.initialize(config(app, url + "/", "a", "d"));
        assertEquals(url, client.settings.serverUrl);
        client.initialize(config(app, url + "/", "a", "d"));
        assertThrows(IllegalStateException.class, () -> client.initialize(config(app, url, "b", "d")));
        assertThrows(IllegalStateException.class, () -> client.initialize(config(app, url, "a", "e")));
    }
}
