/*
 * Reads the host property on every call and appends path as it is, so a path without a leading
 * slash is joined straight onto the host.
 */
package com.tapsdk.tapad;

/** The aggregator's server hosts. Each is a setting: a system property read when a URL is built. */
public final class ApiHosts {
    /** The config server (media config, space config, events). */
    public static final String CONFIG_HOST = "aggregator.config.host";

    public static String join(String hostSetting, String path) {
        return System.getProperty(hostSetting, "http://localhost") + path;
    }
}
