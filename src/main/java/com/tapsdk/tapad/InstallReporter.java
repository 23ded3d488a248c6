/*
 * Both report overloads build a parameter map with EventBuilder and hand it to post. post
 * serialises the map to UTF-8 JSON and queues the POST on BackgroundExecutor's network pool, where
 * TrackerReporter.send sends it. The first overload takes the ids from a TrackingContext and adds
 * the ad type and from_intent; the second takes the ids directly and leaves both out.
 */
package com.tapsdk.tapad;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Reports an install that an ad led to, as JSON posted to the ad API under /install.
 */
public final class InstallReporter {

    public static void report(long timeSinceInstall, AdType adType, TrackingContext context, String packageName,
                              String installMethod, String triggerSource, boolean fromIntent) {
        // EventBuilder.put takes the value first and the key second, so each pair here reads
        // value, then field name.
        post(new EventBuilder().withRequestId(context.requestId).withTrackId(context.trackId).withAdType(adType)
                .put(packageName, "package_name").put(timeSinceInstall, "time_since_install")
                .put(installMethod, "install_method").put(triggerSource, "trigger_source")
                .put(fromIntent, "from_intent").build());
    }

    public static void report(String requestId, String trackId, String packageName, long timeSinceInstall,
                              String installMethod, String triggerSource) {
        post(new EventBuilder().withRequestId(requestId).withTrackId(trackId)
                .put(packageName, "package_name").put(timeSinceInstall, "time_since_install")
                .put(installMethod, "install_method").put(triggerSource, "trigger_source").build());
    }

    static void post(Map<String, Object> params) {
        // The URL is built when post is called, so it uses ApiEndpoints.baseUrl as it is at that
        // moment, not when the background task runs.
        String url = ApiEndpoints.baseUrl + "/install";
        // Serialising on the caller's thread fixes the body now, so the background task only sends
        // bytes already made.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
        BackgroundExecutor.submitNetwork(() -> TrackerReporter.send(new Request.Builder().url(url).post(body).build()));
    }
}
