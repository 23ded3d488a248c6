/*
 * Builds the ADN device part of a space config request; each setter stores its value under its own
 * number and returns this so calls chain.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The device as the ad networks see it. */
public final class AdnDevice extends GeneratedMessageLite {
    public AdnDevice setManufacturer(String manufacturer) {
        set(1, manufacturer);
        return this;
    }

    public AdnDevice setApiLevel(int apiLevel) {
        set(2, apiLevel);
        return this;
    }
}
