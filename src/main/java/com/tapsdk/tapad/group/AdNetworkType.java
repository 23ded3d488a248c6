/*
 * Each network has a numeric value and a display name; getAdNetworkForValue scans the constants,
 * so 3 gives AD_GDT and 5 gives null.
 */
package com.tapsdk.tapad.group;

/** The ad networks the aggregator can use; the name completes the adapter's class name. */
public enum AdNetworkType {
    AD_TAP(1, "TapAd"),
    AD_TT(2, "CSJ"),
    AD_GDT(3, "GDT"),
    AD_IQY(4, "IQY");

    private final int value;
    /**
     * Separate from Enum.name(): getName() of AD_TT returns "CSJ", while name() still returns
     * "AD_TT".
     */
    private final String name;

    AdNetworkType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** The network with this value, or null. */
    public static AdNetworkType getAdNetworkForValue(int value) {
        for (AdNetworkType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
