/*
 * Checks that a string parses as a java.net.URL with the http or https scheme and a non-empty
 * host.
 */
package com.tapsdk.tapad;

import java.net.MalformedURLException;
import java.net.URL;

/** Accepts http and https URLs that name a host. */
public final class UrlValidator {
    public static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        try {
            URL parsed = new URL(url);
            return (parsed.getProtocol().equals("http") || parsed.getProtocol().equals("https"))
                    && !parsed.getHost().isEmpty();
        } catch (MalformedURLException e) {
            // Unknown schemes and malformed text end here and give false.
            return false;
        }
    }
}
