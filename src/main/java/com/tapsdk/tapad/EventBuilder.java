/*
 * Collects event parameters through chained setters, each writing one known key; the with methods
 * call the set methods. build returns a copy, so later puts do not change a built map.
 */
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an event's parameter map. put takes the value first and the key second; a key list set
 * by setKeys makes build give exactly those keys.
 */
public class EventBuilder {
    private final HashMap<String, Object> params = new HashMap<>();
    private String[] keys;

    public EventBuilder put(Object value, String key) {
        params.put(key, value);
        return this;
    }

    public EventBuilder putAll(Map<String, Object> values) {
        if (values != null) {
            params.putAll(values);
        }
        return this;
    }

    public EventBuilder setEventType(AdType adType) {
        // A null ad type stores null under ad_type rather than skipping the key.
        return put(adType != null ? adType.name() : null, "ad_type");
    }

    public EventBuilder setRequestId(String requestId) {
        return put(requestId, "request_id");
    }

    public EventBuilder setTrackId(String trackId) {
        return put(trackId, "track_id");
    }

    public EventBuilder withAdType(AdType adType) {
        return setEventType(adType);
    }

    public EventBuilder withRequestId(String requestId) {
        return setRequestId(requestId);
    }

    public EventBuilder withTrackId(String trackId) {
        return setTrackId(trackId);
    }

    protected void setKeys(String... keys) {
        this.keys = keys;
    }

    public HashMap<String, Object> build() {
        if (keys == null) {
            return new HashMap<>(params);
        }
        HashMap<String, Object> result = new HashMap<>();
        for (String key : keys) {
            // With keys set, missing keys map to null and other keys are dropped: keys [a, b] with
            // params {a=1, c=3} give {a=1, b=null}.
            result.put(key, params.get(key));
        }
        return result;
    }
}
