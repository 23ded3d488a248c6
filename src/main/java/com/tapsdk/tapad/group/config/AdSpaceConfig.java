/*
 * Plain holder of one space's settings; ads reach it through their code's getSpaceConfig.
 */
package com.tapsdk.tapad.group.config;

/** One space's config as DirichletConfigManager.parseSpaceConfigResponse fills it. */
public class AdSpaceConfig {
    public long spaceId;
    public boolean enabled;
    public long updateTime;
    public String spaceName;
    public long timestamp;
    /**
     * In minutes: DirichletAd.bind multiplies it by 60,000 for the ad's expiry in milliseconds.
     */
    public int expireTime;
    public int frequency;
    public long splashTimeout;
    public long gapTime;
    public int parallelCount;
    public boolean preload;
    public int strategyType;
    public boolean biddingEnabled;

    /** How many ads one load asks for: the space's parallel count. */
    public int getAdsCount() {
        return parallelCount;
    }

    public boolean isPreLoad() {
        return preload;
    }

    /** Not in the server's space config: always off. */
    public boolean isDoubleWindow() {
        return false;
    }
}
