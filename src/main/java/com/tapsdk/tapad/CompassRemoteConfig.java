/*
 * A plain holder of remote Compass settings; interval is 0 until set.
 */
package com.tapsdk.tapad;

import java.util.List;

/** Compass settings delivered by remote config. */
public final class CompassRemoteConfig {
    public List<String> endpoints;
    public List<String> tags;
    public int interval;
}
