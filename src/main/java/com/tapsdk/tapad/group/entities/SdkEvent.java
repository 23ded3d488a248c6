/*
 * One entry of SdkEventsRequest, built by chained setters: the type is a plain number, the params
 * a JSON string kept as text, and the timestamp a long.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** One event: its number, its parameters as JSON and when it happened. */
public final class SdkEvent extends GeneratedMessageLite {
    public SdkEvent setType(int type) {
        set(1, type);
        return this;
    }

    public SdkEvent setParams(String params) {
        set(2, params);
        return this;
    }

    public SdkEvent setTimestamp(long timestamp) {
        set(3, timestamp);
        return this;
    }
}
