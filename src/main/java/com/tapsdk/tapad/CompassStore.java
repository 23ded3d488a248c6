/*
 * Opens the private preferences file named by storeConfig, or "compass" when it is null. Keys such
 * as ADVERTISING_ID and DEVICE_ID are read and written here.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;

/** The Compass client's preferences file (named by storeConfig, default "compass"). */
public final class CompassStore {
    public final SharedPreferences preferences;

    public CompassStore(Context context, String storeConfig) {
        preferences = context.getSharedPreferences(storeConfig != null ? storeConfig : "compass", Context.MODE_PRIVATE);
    }
}
