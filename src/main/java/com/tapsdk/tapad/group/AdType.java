/*
 * Each type carries a numeric value; getAdTypeForValue scans the constants and falls back to
 * UNKOWN, e.g. 6 gives ExpressFeedAd and 9 gives UNKOWN.
 */
package com.tapsdk.tapad.group;

/** The kinds of ad a code serves. */
public enum AdType {
    UNKOWN(0),
    BannerAd(1),
    InterstitialAd(2),
    SplashAd(3),
    RewardVideoAd(4),
    NativeFeedAd(5),
    ExpressFeedAd(6);

    public final int value;

    AdType(int value) {
        this.value = value;
    }

    /** The ad type with this value; UNKOWN when none has it. */
    public static AdType getAdTypeForValue(int value) {
        for (AdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKOWN;
    }
}
