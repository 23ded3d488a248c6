/*
 * Reaches the Google Play services advertising ID client by reflection, so the SDK still loads
 * without that library. Call isAvailable before getId, which throws when the class is missing.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** Reads the advertising ID through Google Play services when the app includes them. */
public final class AdvertisingIdHelper {
    private static final String CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    public static boolean isAvailable() {
        try {
            Class.forName(CLIENT);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static String getId(Context context) throws Exception {
        // getAdvertisingIdInfo blocks and refuses the main thread, so getId must run in the
        // background.
        Object info = Class.forName(CLIENT).getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
        return (String) info.getClass().getMethod("getId").invoke(info);
    }
}
