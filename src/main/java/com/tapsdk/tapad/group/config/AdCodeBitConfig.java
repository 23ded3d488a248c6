/*
 * Plain holder of one ad code's settings. DirichletAdNative builds the adapter class name from
 * adNetworkType, hands the code to the load runnable and binds it to each ad loaded for it.
 */
package com.tapsdk.tapad.group.config;

import com.tapsdk.tapad.BidType;
import com.tapsdk.tapad.SensorConfig;
import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.AdType;

import java.util.Map;

/** One ad code of a space as DirichletConfigManager.parseSpaceConfigResponse fills it. */
public class AdCodeBitConfig {
    public AdNetworkType adNetworkType;
    public long codeId;
    public String networkSpaceId;
    public long price;
    public long timeout;
    public int priority;
    public BidType bidType;
    public MediaConfig mediaConfig;
    /**
     * Link to the code's space; DirichletAd.bind reads its spaceId and expireTime.
     */
    public AdSpaceConfig spaceConfig;
    public int weight;
    public boolean cacheEnabled;
    public long cacheTime;
    public AdType adType;
    public SensorConfig sensorConfig;
    public int strategyType;
    public AdType requestAdType;
    public boolean reportEnabled;
    public String ext;

    public String getNetworkSpaceId() {
        return networkSpaceId;
    }

    public AdSpaceConfig getSpaceConfig() {
        return spaceConfig;
    }

    public AdType getAdType() {
        return adType;
    }

    public boolean isAllowCached() {
        return cacheEnabled;
    }

    public long getTimeout() {
        return timeout;
    }

    /** The ext's screen_type (1 is landscape), 0 when absent. */
    public int getScreenType() {
        // Expects sensorConfig to be set and its extInfo to be a Map. Any Number works, so 1L and
        // 1.0 both give 1, while any other type gives 0.
        Object screenType = ((Map<?, ?>) sensorConfig.extInfo).get("screen_type");
        return screenType instanceof Number ? ((Number) screenType).intValue() : 0;
    }
}
