/*
 * Opens the app-private SharedPreferences file named tapad_observability; every instance made from
 * the same app shares that file's data.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;

/** The observability data kept on the device. */
public final class ObservabilityStore {
    public final SharedPreferences preferences;

    public ObservabilityStore(Context context) {
        preferences = context.getSharedPreferences("tapad_observability", Context.MODE_PRIVATE);
    }
}
