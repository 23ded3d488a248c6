/*
 * The sdk part of the config requests, holding only a version number set by a chained setter.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The aggregator's version. */
public final class SdkObject extends GeneratedMessageLite {
    public SdkObject setVersion(int version) {
        set(1, version);
        return this;
    }
}
