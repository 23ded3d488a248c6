/*
 * Built by chained setters, each storing under its own number, and sent to the config server,
 * which answers with a MediaConfigResponse; device, app and sdk go in as nested messages of their
 * own types.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** Asks the config server for the media's ad networks. */
public final class MediaConfigRequest extends GeneratedMessageLite {
    public MediaConfigRequest setMediaId(long mediaId) {
        set(1, mediaId);
        return this;
    }

    public MediaConfigRequest setDevice(DeviceObject device) {
        set(2, device);
        return this;
    }

    public MediaConfigRequest setApp(AppObject app) {
        set(3, app);
        return this;
    }

    public MediaConfigRequest setSdk(SdkObject sdk) {
        set(4, sdk);
        return this;
    }
}
