/*
 * Holds the one shared instance, created when Holder is first used; compassConfig is volatile so
 * one thread's write is seen by readers on others.
 */
package com.tapsdk.tapad;

/** The remote config the SDK has received; compassConfig is null until one arrives. */
public final class RemoteConfigManager {
    public static final class Holder {
        public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    }

    public volatile CompassRemoteConfig compassConfig;
}
