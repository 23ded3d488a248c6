/*
 * Carries one install's tracking data and round-trips it through JSON with short keys; fromJson
 * reverses toJson, returning empty tracker and header collections where toJson wrote none.
 */
package com.tapsdk.tapad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad's tracking data for an install: its package, ids, ad type, tracker URLs and their
 * headers. toJson writes it under the keys the persisted entry is read with (pkg, rid, tid, adt).
 */
public final class TrackingContext {
    public final String packageName;
    public final String requestId;
    public final String trackId;
    public final AdType adType;
    public final List<String> trackers;
    public final Map<String, String> headers;

    public TrackingContext(String packageName, String requestId, String trackId, AdType adType,
                           List<String> trackers, Map<String, String> headers) {
        this.packageName = packageName;
        this.requestId = requestId;
        this.trackId = trackId;
        this.adType = adType;
        this.trackers = trackers;
        this.headers = headers;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Android's JSONObject.put drops a key whose value is null, so missing fields are simply
        // absent from the output.
        json.put("pkg", packageName);
        json.put("rid", requestId);
        json.put("tid", trackId);
        // The enum's constant name is stored, and fromJson reads it back with valueOf.
        json.put("adt", adType != null ? adType.name() : null);
        json.put("trk", trackers != null ? new JSONArray(trackers) : null);
        json.put("hdr", headers != null ? new JSONObject(headers) : null);
        return json;
    }

    /** Reads what toJson wrote; null when the package is missing. */
    public static TrackingContext fromJson(JSONObject json) {
        // optString with a null fallback gives null when the key is absent; pkg is the one
        // required field.
        String pkg = json.optString("pkg", null);
        if (pkg == null) {
            return null;
        }
        String adt = json.optString("adt", null);
        List<String> trackers = new ArrayList<>();
        JSONArray trk = json.optJSONArray("trk");
        // A missing trk array leaves an empty list, so a context written with null trackers reads
        // back with an empty one.
        for (int i = 0; trk != null && i < trk.length(); i++) {
            trackers.add(trk.optString(i));
        }
        Map<String, String> headers = new HashMap<>();
        JSONObject hdr = json.optJSONObject("hdr");
        if (hdr != null) {
            for (Iterator<String> keys = hdr.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns non-string values into their text, e.g. 5 becomes "5".
                headers.put(key, hdr.optString(key));
            }
        }
        return new TrackingContext(pkg, json.optString("rid", null), json.optString("tid", null),
                adt != null ? AdType.valueOf(adt) : null, trackers, headers);
    }
}
