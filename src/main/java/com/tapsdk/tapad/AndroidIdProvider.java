/*
 * Reads Settings.Secure.ANDROID_ID through the given context's content resolver; the result may be
 * null.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.provider.Settings;

/** Reads the device's Android ID. */
public final class AndroidIdProvider {
    public static volatile AndroidIdProvider instance;

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
