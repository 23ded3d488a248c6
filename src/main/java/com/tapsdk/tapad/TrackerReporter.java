/*
 * Expands macros in each tracker URL, attaches the given headers, and queues one GET per tracker
 * on the network executor; sending closes the response and logs failures, so one failing tracker
 * does not stop the others.
 */
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/** Sends an ad's tracker URLs with GET requests on the network executor. */
public final class TrackerReporter {
    /** Each key of macros found in a URL is replaced by its value; headers go on every request. */
    public static void sendTrackers(List<String> trackers, HashMap<String, String> macros, Map<String, String> headers) {
        for (String tracker : trackers) {
            String url = tracker;
            if (macros != null) {
                for (Map.Entry<String, String> macro : macros.entrySet()) {
                    url = url.replace(macro.getKey(), macro.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            BackgroundExecutor.submitNetwork(() -> send(builder.build()));
        }
    }

    /**
     * Returns null as Void so it fits as a value-returning task; the response body is never read.
     */
    static Void send(Request request) {
        try {
            SharedHttpClient.getInstance().client.newCall(request).execute().close();
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("TrackerReporter: send failed: "));
        }
        return null;
    }
}
