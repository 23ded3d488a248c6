/*
 * A single instance bound to the application context by init; get then opens the preferences file
 * "tapad_storage_" plus scope, e.g. scope 2 uses tapad_storage_2.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value storage over shared preferences, one file per scope number. */
public final class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    public volatile boolean ready;
    public volatile Context context;

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    /** Binds the storage to the application context. */
    public void init() {
        // get uses this context, so init must run before any get call.
        context = AppContextHolder.applicationContext;
        ready = true;
    }

    /** The value stored under key in the scope's file, or null when absent or of another type. */
    public <T> T get(String key, Class<T> type, int scope) {
        SharedPreferences preferences = context.getSharedPreferences("tapad_storage_" + scope, Context.MODE_PRIVATE);
        Object value = preferences.getAll().get(key);
        // The type must match what was stored: an Integer asked for as Long gives null.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
