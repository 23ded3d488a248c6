/*
 * The URL is read once when the class loads, so later property changes are not seen.
 */
package com.tapsdk.tapad;

/** The ad API's base URL: system property tapad.api.url, default http://localhost. */
public final class ApiEndpoints {
    public static String baseUrl = System.getProperty("tapad.api.url", "http://localhost");
}
