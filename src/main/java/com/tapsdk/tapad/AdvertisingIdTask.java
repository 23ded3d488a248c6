/*
 * Background job that stores the advertising ID under ADVERTISING_ID in the Compass preferences,
 * where DeviceIdentity later reads it. It returns at once when Play services are absent.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.util.Log;

/** Saves the advertising ID in the store as ADVERTISING_ID when it can be read. */
public final class AdvertisingIdTask implements Runnable {
    public final Context context;
    public final CompassStore store;

    public AdvertisingIdTask(Context context, CompassStore store) {
        this.context = context;
        this.store = store;
    }

    @Override
    public void run() {
        if (!AdvertisingIdHelper.isAvailable()) {
            return;
        }
        try {
            store.preferences.edit().putString("ADVERTISING_ID", AdvertisingIdHelper.getId(context)).apply();
        } catch (Exception e) {
            // On a read failure the error is logged and any earlier stored value stays.
            Log.w("Compass", "Advertising ID not read", e);
        }
    }
}
