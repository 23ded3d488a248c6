/*
 * Checks CompassClient setup and event flushing against the local test server. Two clients, each
 * with its own URL, app key and device id, post only their own recorded events, to their URL plus
 * /i. initialize refuses bad arguments with IllegalArgumentException and strips a trailing slash
 * from the server URL. It accepts the same app key and device id again, and refuses different ones
 * with IllegalStateException.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CompassClientTest {

    private static CompassConfig config(Context context, String url, String appKey, String deviceId) {
        CompassConfig config = new CompassConfig(context, url);
        config.appKey = appKey;
        config.deviceId = deviceId;
        return config;
    }

    @Test
    public void eachClientFlushesOnlyItsOwnEventsToItsServer() throws Exception {
        // Both clients share one server but use different paths, so each request's path shows
        // which client sent it.
        String url = StandIn.start().baseUrl();
        CompassClient a = new CompassClient();
        a.initialize(config(RuntimeEnvironment.getApplication(), url + "/compass", "app-20", "dev-20"));
        CompassClient b = new CompassClient();
        b.initialize(config(RuntimeEnvironment.getApplication(), url + "/compass-b", "app-21", "dev-21"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        a.eventModule.recordEvent("e20", params);
        b.eventModule.recordEvent("e21", params);
        // Each FlushTask sends only the event its own client queued.
        new FlushTask(b).run();
        new FlushTask(a).run();
        assertEquals(Collections.singletonList("/compass-b/i"), posted("\"e21\""));
        assertEquals(Collections.singletonList("/compass/i"), posted("\"e20\""));
        // The awaited body must also carry client a's app key, its device id and the recorded
        // level parameter as JSON.
        assertNotNull(StandIn.await("/compass/i", "\"e20\"", "app-20", "dev-20", "\"level\":3"));
    }

    /**
     * Collects the paths of every request whose body contains the quoted event name; the quotes
     * make the match cover the whole name.
     */
    private static List<String> posted(String event) throws Exception {
        List<String> paths = new ArrayList<>();
        for (StandInServer.Request request : StandIn.start().received) {
            if (request.bodyText().contains(event)) {
                paths.add(request.path);
            }
        }
        return paths;
    }

    @Test
    public void initializeRules() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = StandIn.start().baseUrl() + "/compass";
        CompassClient client = new CompassClient();
        // Refused one by one: no context, a URL that does not parse, an empty app key, an empty
        // device id, and idMode 3 with no device id.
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
        // Repeating identical settings passes, but changing the app key or the device id after
        // setup throws.
        assertThrows(IllegalStateException.class, () -> client.initialize(config(app, url, "b", "d")));
        assertThrows(IllegalStateException.class, () -> client.initialize(config(app, url, "a", "e")));
    }
}
