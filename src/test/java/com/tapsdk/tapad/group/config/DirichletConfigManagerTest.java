/*
 * Tests how DirichletConfigManager handles space configs against a StandInServer. It covers
 * loading the space named in the app assets, filling defaults for empty fields, and keeping or
 * replacing a cached AdSpaceConfig by updateTime. setUp resets the singleton, gives it an ad
 * config, and registers a MediaConfig only for AD_TT. Results are read straight from the manager's
 * spaceConfigs and spaceCodeConfigs maps.
 */
package com.tapsdk.tapad.group.config;

import static com.tapsdk.tapad.lib_csjadapter.AdFormatsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tapsdk.tapad.ApiHosts;
import com.tapsdk.tapad.BidType;
import com.tapsdk.tapad.SensorConfig;
import com.tapsdk.tapad.SpaceConfigCallback;
import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.AdType;
import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.entities.SpaceConfigResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DirichletConfigManagerTest {
    private StandInServer server;
    private DirichletConfigManager manager;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty(ApiHosts.CONFIG_HOST, server.baseUrl());
        // The singleton is reset so each test starts with empty maps.
        DirichletConfigManager.instance = null;
        manager = DirichletConfigManager.getInstance();
        manager.adConfig = new DirichletAdConfig.Builder().withMediaId(0).withMediaKey("0123456789abcdef").build();
        // Parsing keeps only codes whose network has an entry in this map.
        manager.mediaConfigs.put(AdNetworkType.AD_TT, new MediaConfig());
    }

    @SuppressWarnings("unchecked")
    private AdCodeBitConfig onlyCode(long spaceId) {
        List<AdCodeBitConfig> codes = (List<AdCodeBitConfig>) manager.spaceCodeConfigs.get(spaceId);
        assertEquals(1, codes.size());
        return codes.get(0);
    }

    /** The asset's space is requested (signed protobuf POST), parsed with its ext and cached. */
    @Test
    public void loadFromAssetsParsesAndCachesTheSpaceConfig() throws Exception {
        // Loading is asynchronous, so until polls for the cached entry.
        manager.loadFromAssets(RuntimeEnvironment.getApplication(), manager.adConfig);
        until(() -> manager.spaceConfigs.containsKey(1056588L));
        StandInServer.Request request = server.receivedUnder("/sdk-config/sdk_space_config").get(0);
        assertEquals("POST", request.method);
        assertNotNull(request.headers.get("X-Sign"));
        AdSpaceConfig space = (AdSpaceConfig) manager.spaceConfigs.get(1056588L);
        // The six fields are joined into one string so a single assertion compares them all.
        assertEquals("reward video 100 30 2 5000 10000", space.spaceName + " " + space.updateTime + " " + space.expireTime
                + " " + space.frequency + " " + space.splashTimeout + " " + space.gapTime);
        // The second code's network (AD_GDT) has no MediaConfig: dropped.
        AdCodeBitConfig code = onlyCode(1056588L);
        assertEquals("901001", code.getNetworkSpaceId());
        assertEquals(BidType.FIXED, code.bidType);
        assertEquals(AdType.RewardVideoAd, code.getAdType());
        assertEquals(3000, code.getTimeout());
        SensorConfig sensor = code.sensorConfig;
        // Shake is on with x degree and x speed enabled, and y degree is off.
        assertTrue(sensor.isShake && sensor.xDegreeEnable && sensor.xSpeedEnable && !sensor.yDegreeEnable);
        assertEquals(30, sensor.xDegree);
        assertEquals(15, sensor.xSpeed);
        assertEquals(200, sensor.exposureCondition.intervalMilli);
        assertTrue(sensor.exposureCondition.adAreaEnabled);
        assertEquals(50, sensor.exposureCondition.adAreaPercent);
        assertTrue(sensor.exposureCondition.videoPlayEnabled);
        assertEquals(1500, sensor.exposureCondition.videoPlayMilliseconds);
        assertEquals(3, sensor.closeImageConfig.displayDelay);
        assertEquals(800, sensor.screenShotDelay);
    }

    @Test
    public void emptyValuesGetDefaultsAndUnknownBidTypeIsRtb() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Space 2001 is requested with 5. The listener parses the response itself, passing the
        // same 5 and SplashAd as the requested ad type.
        manager.requestSpaceConfig(Collections.singletonList(2001L), 5, new SpaceConfigCallback.Listener() {
            public void onSuccess(SpaceConfigResponse response) {
                manager.parseSpaceConfigResponse(response, 5, AdType.SplashAd);
                done.countDown();
            }
            // onFail does nothing, so a failed request shows up as the latch timing out.
            public void onFail(Exception e) { }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        AdSpaceConfig space = (AdSpaceConfig) manager.spaceConfigs.get(2001L);
        // Empty fields are filled with defaults: frequency 1, splash timeout 20000 and gap 30000.
        // timestamp is the 5 passed in.
        assertEquals("5 1 20000 30000 5", space.expireTime + " " + space.frequency + " " + space.splashTimeout
                + " " + space.gapTime + " " + space.timestamp);
        AdCodeBitConfig code = onlyCode(2001L);
        // The timeout defaults to 1000, and a bid type that is not recognised maps to RTB.
        assertEquals(1000, code.getTimeout());
        assertEquals(BidType.RTB, code.bidType);
        // requestAdType is the ad type handed to parseSpaceConfigResponse.
        assertEquals(AdType.SplashAd, code.requestAdType);
        // An interval of 50 ms or less keeps the default; no close image; no shake.
        assertEquals(100, code.sensorConfig.exposureCondition.intervalMilli);
        assertNull(code.sensorConfig.closeImageConfig);
        assertFalse(code.sensorConfig.isShake);
    }

    /**
     * Only the id and updateTime matter for caching.
     */
    private static AdSpaceConfig space(long updateTime) {
        AdSpaceConfig space = new AdSpaceConfig();
        space.spaceId = 7;
        space.updateTime = updateTime;
        return space;
    }

    @Test
    public void cacheKeepsTheSpaceWhileUpdateTimeIsEqual() {
        AdSpaceConfig first = space(1);
        manager.cacheSpaceConfig(first, new ArrayList());
        // An equal updateTime keeps the cached object. A different one replaces it, even the
        // smaller 0 here, so replacement is not limited to newer configs.
        manager.cacheSpaceConfig(space(1), new ArrayList());
        assertSame(first, manager.spaceConfigs.get(7L));
        AdSpaceConfig older = space(0);
        manager.cacheSpaceConfig(older, new ArrayList());
        assertSame(older, manager.spaceConfigs.get(7L));
    }
}
