/*
 * Base for the parts of the Compass client; subclasses override onInit, which does nothing by
 * default.
 */
package com.tapsdk.tapad;

/** A part of the Compass client; onInit runs on every initialize. */
public abstract class CompassModule {
    public final CompassClient client;

    protected CompassModule(CompassClient client) {
        this.client = client;
    }

    public void onInit(CompassConfig config) {
    }
}
