/*
 * The string constructor fixes the ID with idMode 0. The mode constructor leaves the ID null until
 * init, which for modes 2 and up reads ADVERTISING_ID, so AdvertisingIdTask must have saved it
 * first.
 */
package com.tapsdk.tapad;

import android.content.Context;

/**
 * The Compass device ID: the one given, or for idMode 2 (OpenUDID) and 3 (advertising ID) the
 * stored ADVERTISING_ID, "CompassTemporaryDeviceID" while there is none.
 */
public final class DeviceIdentity {
    public final int idMode;
    private String id;

    public DeviceIdentity(CompassStore store, String id, CompassClient client) {
        this.id = id;
        this.idMode = 0;
    }

    public DeviceIdentity(CompassStore store, int idMode, CompassClient client) {
        this.idMode = idMode;
    }

    /** Works out the ID; with persist it is saved in the store as DEVICE_ID. */
    public synchronized void init(Context context, CompassStore store, boolean persist) {
        if (id == null && idMode >= 2) {
            String advertisingId = store.preferences.getString("ADVERTISING_ID", "");
            // An empty stored value counts as missing. Once the placeholder is set, later init
            // calls keep it, because id is no longer null.
            id = advertisingId.isEmpty() ? "CompassTemporaryDeviceID" : advertisingId;
        }
        if (persist && id != null) {
            store.preferences.edit().putString("DEVICE_ID", id).apply();
        }
    }

    public synchronized String getId() {
        return id;
    }
}
