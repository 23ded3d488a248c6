/*
 * Creates the session id on the first onInit and keeps it across later calls; reservedKeys lists
 * the two names kept for this module.
 */
package com.tapsdk.tapad;

import java.util.UUID;

/** Gives the client's events a session id; the keys it owns cannot be custom params. */
public final class SessionModule extends CompassModule {
    public static final String[] reservedKeys = {"session_id", "session_duration"};

    public String sessionId;

    public SessionModule(CompassClient client) {
        super(client);
    }

    @Override
    public void onInit(CompassConfig config) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
    }
}
