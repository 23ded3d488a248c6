/*
 * Compass module for device data; the config passed in is not kept, and onInit keeps the base
 * no-op.
 */
package com.tapsdk.tapad;

/** The device part of the Compass client; its metrics come from DeviceInfoCollector. */
public final class DeviceModule extends CompassModule {
    public DeviceModule(CompassClient client, CompassConfig config) {
        super(client);
    }
}
