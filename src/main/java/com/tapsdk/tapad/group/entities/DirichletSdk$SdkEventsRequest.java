package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The SDK's numbered events sent to the config server. */
public final class DirichletSdk$SdkEventsRequest extends GeneratedMessageLite {
    public DirichletSdk$SdkEventsRequest setMediaId(long mediaId) {
        set(1, mediaId);
        return this;
    }

    public DirichletSdk$SdkEventsRequest addEvent(DirichletSdk$SdkEvent event) {
        add(2, event);
        return this;
    }
}
