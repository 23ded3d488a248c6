/*
 * A read-only view of one space's config in the server's answer; every getter reads the value
 * under its fixed number through the base class, from the space's flags and timings down to its ad
 * codes.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.util.List;

/** One space's config as the server sends it, with the codes of its networks. */
public final class AdSpaceBitConfig extends GeneratedMessageLite {
    public String getSpaceId() {
        return getString(1);
    }

    public boolean getEnabled() {
        return getBool(2);
    }

    /**
     * This is the value a later SpaceConfigRequest carries back per space as the cached
     * updateTime.
     */
    public long getUpdateTime() {
        return getLong(3);
    }

    public String getSpaceName() {
        return getString(4);
    }

    public int getExpireTime() {
        return getInt(5);
    }

    public int getFrequency() {
        return getInt(6);
    }

    public long getSplashTimeout() {
        return getLong(7);
    }

    public long getGapTime() {
        return getLong(8);
    }

    public int getParallelCount() {
        return getInt(9);
    }

    public boolean getPreload() {
        return getBool(10);
    }

    public int getStrategyType() {
        return getInt(11);
    }

    public boolean getBiddingEnabled() {
        return getBool(12);
    }

    public boolean getReportEnabled() {
        return getBool(13);
    }

    /**
     * Decoded as AdCodeBitConfig messages, one per network code of this space.
     */
    public List<AdCodeBitConfig> getAdCodeConfigsList() {
        return getMessages(14, AdCodeBitConfig.class);
    }
}
