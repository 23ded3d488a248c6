/*
 * Exercises TapAdSdkImpl.init against a StandInServer. A valid config registers the API clients,
 * splits the media key into two credentials, and sends Compass events carrying the media id. A
 * context that breaks the background steps still produces an event. A 63-character key leaves the
 * SDK uninitialised, and a second init keeps the first config. The remote config set once in
 * @BeforeClass is shared by both tests.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapAdSdkImplTest {

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        StandIn.start();
        // Remote config with no usable endpoint keeps the default one; interval 0 becomes 1 second.
        CompassRemoteConfig remote = new CompassRemoteConfig();
        remote.endpoints = Arrays.asList(" ");
        // Of these tags, only t1 is looked for in the events below.
        remote.tags = Arrays.asList("t1", " ");
        RemoteConfigManager.Holder.INSTANCE.compassConfig = remote;
    }

    @Test
    public void initRegistersClientsAndSendsEventsToCompass() throws Exception {
        TapAdSdkImpl sdk = new TapAdSdkImpl();
        sdk.init(RuntimeEnvironment.getApplication(), StandIn.config(19001));

        assertTrue(sdk.initialized);
        // The 70-character key is split into its first 32 and last 38 characters.
        assertEquals(32, sdk.primaryCredentials.key.length());
        assertEquals(38, sdk.secondaryCredentials.key.length());
        assertTrue(ApiClientRegistry.Holder.INSTANCE.clients.keySet()
                .containsAll(Arrays.asList("TapAdSDK", "AdMaterial", "AdRecord")));
        // await polls for up to 10 s for a single body containing all listed parts. The event keys
        // and the media id are matched as raw text.
        assertNotNull(StandIn.await("/compass/i", "ae7ceba7", "\"media_id\":19001", "t1"));
        assertNotNull(StandIn.await("/compass/i", "1ea8f9c4", "\"media_id\":19001"));

        MediaPreConversionHook hook = new MediaPreConversionHook() { };
        // preJump stores the hook in the static HttpClientRegistry field.
        sdk.preJump(hook);
        assertSame(hook, HttpClientRegistry.preJumpHook);

        // A context without an application context makes the background steps fail.
        Context broken = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        };
        // A new instance and a distinct media id keep this event apart from the first init, which
        // already succeeded.
        new TapAdSdkImpl().init(broken, StandIn.config(19002));
        assertNotNull(StandIn.await("/compass/i", "3205d189", "\"media_id\":19002"));
    }

    @Test
    public void initRefusesShortKeyAndIgnoresSecondInit() {
        TapAdSdkImpl sdk = new TapAdSdkImpl();
        TapAdConfig shortKey = StandIn.config(1);
        shortKey.mMediaKey = "k".repeat(63);
        // The refused init leaves the same instance free to initialise later.
        sdk.init(RuntimeEnvironment.getApplication(), shortKey);
        assertFalse(sdk.initialized);

        TapAdConfig first = StandIn.config(2);
        sdk.init(RuntimeEnvironment.getApplication(), first);
        // This init is ignored: config still refers to the first object.
        sdk.init(RuntimeEnvironment.getApplication(), StandIn.config(3));
        assertSame(first, sdk.config);
    }
}
