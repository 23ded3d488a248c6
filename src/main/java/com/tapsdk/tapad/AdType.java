/*
 * EventBuilder writes a constant's name() as the event's ad_type value.
 */
package com.tapsdk.tapad;

/** The ad formats that the SDK's events name in their ad_type. */
public enum AdType {
    RewardVideoAd, SplashAd, BannerAd, FeedAd, InterstitialAd
}
