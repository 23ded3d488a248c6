/*
 * Rebuilds the URL with Android's Uri builder, adding each map entry as a query parameter.
 */
package com.tapsdk.tapad;

import android.net.Uri;

import java.util.Map;

/** Appends query parameters to a URL. */
public final class UrlUtils {
    public static String appendParams(String url, Map<?, ?> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<?, ?> param : params.entrySet()) {
            // Query parameters already in the URL are kept. A key that appears there again is
            // added a second time. A null key or value becomes the text "null".
            builder.appendQueryParameter(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }
}
