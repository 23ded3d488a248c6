/*
 * Persists events as one JSON array string in the store's SharedPreferences and sends them in one
 * JSON POST. add reads the array, appends, writes it back and returns the new length. flush reads
 * the same array, wraps it with the client's app key, device id, session id and device metrics,
 * and removes the key after a successful answer. Both hold the preferences object's monitor from
 * read through network to write, so an add made during a flush waits and is not wiped by the
 * removal.
 */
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

/**
 * Keeps recorded events in the store, under a key named for the client's app key and server URL,
 * until a flush posts them to serverUrl + "/i". Trackers on one store lock its preferences, so each
 * waiting event is posted once.
 */
public final class EventTracker {
    public final CompassStore store;

    public EventTracker(CompassStore store) {
        this.store = store;
    }

    /** Adds one event and returns how many now wait. */
    public int add(CompassClient client, String name, Map<String, Object> params) {
        synchronized (store.preferences) {
            JSONArray events = events(client);
            try {
                // count is 1 for every entry, timestamp is the recording time in wall-clock
                // milliseconds, and params become the segmentation object.
                events.put(new JSONObject().put("key", name).put("count", 1)
                        .put("timestamp", System.currentTimeMillis()).put("segmentation", new JSONObject(params)));
            } catch (JSONException e) {
                // A JSONException drops only this event; the unchanged array is still written back
                // and its length returned.
                Log.w("Compass", "Event dropped: " + name, e);
            }
            // commit writes synchronously, so the event is saved before the count reaches
            // EventModule.
            store.preferences.edit().putString(key(client), events.toString()).commit();
            return events.length();
        }
    }

    /** Posts the waiting events; they are dropped from the store only when the server accepts them. */
    public void flush(CompassClient client) throws IOException, JSONException {
        synchronized (store.preferences) {
            JSONArray events = events(client);
            // With nothing stored, no request is made and the store is left as it is.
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
            // execute blocks the calling thread for the whole exchange while the lock is held;
            // try-with-resources closes the response on every path.
            try (Response response = SharedHttpClient.getInstance().client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // Throwing before the removal below keeps the events stored, so FlushTask's
                    // next run sends them again.
                    throw new IOException("Compass answered " + response.code());
                }
            }
            // Reached only after a 2xx answer; removing the key empties the whole list in one
            // step.
            store.preferences.edit().remove(key(client)).commit();
        }
    }

    private static String key(CompassClient client) {
        // appKey "a" and serverUrl "s" give the key "EVENTS a s"; changing either one starts a
        // separate list.
        return "EVENTS " + client.settings.appKey + " " + client.settings.serverUrl;
    }

    private JSONArray events(CompassClient client) {
        try {
            // A missing key reads as "[]", and stored text that is not a JSON array gives a fresh
            // empty array, which the next add writes over.
            return new JSONArray(store.preferences.getString(key(client), "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
