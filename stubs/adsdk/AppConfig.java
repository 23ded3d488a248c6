// Stand-in for the ad network SDK's app config: holds where the SDK's app id comes from.
package adsdk;

public final class AppConfig {
    /** Set by the SDK's init; an app that inited the SDK itself leaves its app id here. */
    public static volatile AppIdProvider appIdProvider;
}
