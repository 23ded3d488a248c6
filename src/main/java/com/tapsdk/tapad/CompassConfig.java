/*
 * Carries the settings a Compass client is initialised with, and reads the observability settings
 * kept in the tapad_compass preferences. Callers fill the public fields after construction; the
 * constructor only fixes context, serverUrl and defaultEndpoint, which equals serverUrl. load
 * needs a non-null context.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The Compass client's config (context, server URL, app key, device id...) and the loader of the
 * observability settings saved on the device, with the defaults it was made with.
 */
public final class CompassConfig {

    /** Where and how often events are sent, and the tags added to them. */
    public static final class Settings {
        public final String endpoint;
        public final List<String> tags;
        public final int interval;

        public Settings(String endpoint, List<String> tags, int interval) {
            this.endpoint = endpoint;
            this.tags = tags;
            this.interval = interval;
        }
    }

    public Context context;
    public String serverUrl;
    public String appKey;
    public String deviceId;
    /**
     * With 0 the given deviceId is used; DeviceIdentity treats 2 and up as modes that read the
     * stored advertising ID.
     */
    public int idMode = 0;
    public boolean loggingEnabled;
    public boolean enableCrashReporting;
    public CompassStore store;
    public String storeConfig;
    public Map<String, Object> customParams;
    public Integer batchSize;

    public final String defaultEndpoint;
    /**
     * load uses this when no interval is stored.
     */
    public final int defaultInterval = 60;

    public CompassConfig(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.defaultEndpoint = serverUrl;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The non-blank entries, trimmed; an empty list for null. */
    public static List<String> sanitize(List<String> values) {
        List<String> result = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (!isBlank(value)) {
                    result.add(value.trim());
                }
            }
        }
        return result;
    }

    /** The settings saved on the device ("endpoint", comma-joined "tags", "interval"), or null. */
    public Settings load() {
        SharedPreferences preferences = context.getSharedPreferences("tapad_compass", Context.MODE_PRIVATE);
        String endpoint = preferences.getString("endpoint", null);
        // A missing or whitespace-only endpoint means there are no saved settings, so load returns
        // null whatever tags or interval are stored.
        if (isBlank(endpoint)) {
            return null;
        }
        String tags = preferences.getString("tags", "");
        // Tags are split on commas, trimmed, and blank ones dropped: " a, ,b " gives [a, b], and
        // the default "" gives an empty list.
        return new Settings(endpoint.trim(), sanitize(Arrays.asList(tags.split(","))),
                preferences.getInt("interval", defaultInterval));
    }
}
