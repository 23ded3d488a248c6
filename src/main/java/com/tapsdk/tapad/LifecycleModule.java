/*
 * Only passes the client to CompassModule; it adds no behaviour of its own.
 */
package com.tapsdk.tapad;

/** The app lifecycle part of the Compass client. */
public final class LifecycleModule extends CompassModule {
    public LifecycleModule(CompassClient client) {
        super(client);
    }
}
