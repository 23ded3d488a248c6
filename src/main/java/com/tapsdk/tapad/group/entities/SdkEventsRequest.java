/*
 * setMediaId names the media once, and each chained addEvent call adds one more event to the same
 * request under number 2.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The SDK's numbered events sent to the config server. */
public final class SdkEventsRequest extends GeneratedMessageLite {
    public SdkEventsRequest setMediaId(long mediaId) {
        set(1, mediaId);
        return this;
    }

    public SdkEventsRequest addEvent(SdkEvent event) {
        add(2, event);
        return this;
    }
}
