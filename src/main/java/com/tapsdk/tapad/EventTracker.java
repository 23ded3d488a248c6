package com.tapsdk.tapad;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps recorded events in the store ("EVENTS") until a flush posts them to serverUrl + "/i". */
public final class EventTracker {
    public final CompassStore store;

    public EventTracker(CompassStore store) {
        this.store = store;
    }

    /** Adds one event and returns how many now wait. */
    public synchronized int add(String name, Map<String, Object> params) {
        JSONArray events = events();
        try {
            events.put(new JSONObject().put("key", name).put("count", 1)
                    .put("timestamp", System.currentTimeMillis()).put("segmentation", new JSONObject(params)));
        } catch (JSONException e) {
            Log.w("Compass", "Event dropped: " + name, e);
        }
        store.preferences.edit().putString("EVENTS", events.toString()).commit();
        return events.length();
    }

    /** Posts the waiting events; they are dropped from the store only when the server accepts them. */
    public synchronized void flush(CompassClient client) throws IOException, JSONException {
        JSONArray events = events();
        if (events.length() == 0) {
            return;
        }
        CompassSettings settings = client.settings;
        JSONObject body = new JSONObject().put("app_key", settings.appKey)
                .put("device_id", settings.deviceId.getId())
                .put("session_id", client.sessionModule.sessionId)
                .put("metrics", client.deviceInfo.metrics())
                .put("events", events);
        Request request = new Request.Builder().url(settings.serverUrl + "/i")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString().getBytes()))
                .build();
        try (Response response = SharedHttpClient.getInstance().client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Compass answered " + response.code());
            }
        }
        store.preferences.edit().remove("EVENTS").commit();
    }

    private JSONArray events() {
        try {
            return new JSONArray(store.preferences.getString("EVENTS", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
