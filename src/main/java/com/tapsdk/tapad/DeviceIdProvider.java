/*
 * Returns a per-install ID. The first call reads tapad_device preferences and creates and saves a
 * random UUID when none is stored; later calls return the cached value. AppContextHolder.init must
 * run first, or the first call fails on a null context.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's own device ID: a random UUID made once and kept in the app's preferences. */
public enum DeviceIdProvider {
    INSTANCE;

    private String deviceId;

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences preferences = AppContextHolder.applicationContext
                    .getSharedPreferences("tapad_device", Context.MODE_PRIVATE);
            deviceId = preferences.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                preferences.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }
}
