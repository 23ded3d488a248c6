/*
 * Builds a new JSON object on each call holding the OS name, release string and model from Build.
 */
package com.tapsdk.tapad;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device metrics sent with each Compass batch. */
public final class DeviceInfoCollector {
    public JSONObject metrics() throws JSONException {
        return new JSONObject().put("os", "Android").put("os_version", Build.VERSION.RELEASE).put("model", Build.MODEL);
    }
}
