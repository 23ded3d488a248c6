package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** One event: its number, its parameters as JSON and when it happened. */
public final class DirichletSdk$SdkEvent extends GeneratedMessageLite {
    public DirichletSdk$SdkEvent setType(int type) {
        set(1, type);
        return this;
    }

    public DirichletSdk$SdkEvent setParams(String params) {
        set(2, params);
        return this;
    }

    public DirichletSdk$SdkEvent setTimestamp(long timestamp) {
        set(3, timestamp);
        return this;
    }
}
