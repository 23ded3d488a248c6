/*
 * A read-only view of one ad code decoded from the config server's message; each getter reads the
 * value stored under its own fixed number through the base class, so changing a number changes
 * which value the getter returns.
 */
package com.tapsdk.tapad.group.entities;

import com.google.protobuf.Internal;
import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** One ad code of a space: its network, the network's space id, bidding, timing and ext. */
public final class AdCodeBitConfig extends GeneratedMessageLite {
    /** The network as a protobuf enum value (AdNetworkType's value). */
    public Internal.EnumLite getAdNetwork() {
        // The number is read once and captured; every call returns a new EnumLite whose getNumber
        // gives it, so compare by getNumber rather than by identity.
        final int number = getInt(1);
        return () -> number;
    }

    public String getNetworkSpaceId() {
        return getString(2);
    }

    public long getCodeId() {
        return getLong(3);
    }

    public int getBidType() {
        return getInt(4);
    }

    public int getPriority() {
        return getInt(5);
    }

    public long getTimeout() {
        return getLong(6);
    }

    public long getPrice() {
        return getLong(7);
    }

    public int getWeight() {
        return getInt(8);
    }

    public int getAdType() {
        return getInt(9);
    }

    public boolean getCacheEnabled() {
        return getBool(10);
    }

    public long getCacheTime() {
        return getLong(11);
    }

    public String getExt() {
        return getString(12);
    }
}
