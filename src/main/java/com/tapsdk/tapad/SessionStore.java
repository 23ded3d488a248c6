/*
 * Reads the "session" string from the private preferences file tapad_session;
 * AppContextHolder.applicationContext must be set first, and "{}" is returned when nothing is
 * stored.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** The signed-in account's session JSON (with "openid"), "{}" when there is none. */
public final class SessionStore {
    public static String getSessionJson() {
        return AppContextHolder.applicationContext.getSharedPreferences("tapad_session", Context.MODE_PRIVATE)
                .getString("session", "{}");
    }
}
