/*
 * The device part of the media and space config requests, with OS version, model and brand each
 * stored under its own number by a setter that returns this for chaining.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The device a request comes from. */
public final class DeviceObject extends GeneratedMessageLite {
    public DeviceObject setOsVersion(String osVersion) {
        set(1, osVersion);
        return this;
    }

    public DeviceObject setModel(String model) {
        set(2, model);
        return this;
    }

    public DeviceObject setBrand(String brand) {
        set(3, brand);
        return this;
    }
}
