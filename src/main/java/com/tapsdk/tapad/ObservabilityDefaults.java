/*
 * endpoint is read once, when the class loads, and falls back to localhost. It is not final, so
 * code can still reassign it.
 */
package com.tapsdk.tapad;

/** Built-in observability settings. The Compass endpoint is system property tapad.compass.url. */
public final class ObservabilityDefaults {
    public static String endpoint = System.getProperty("tapad.compass.url", "http://localhost");
    public static final String appKey = "tapad-sdk";
}
