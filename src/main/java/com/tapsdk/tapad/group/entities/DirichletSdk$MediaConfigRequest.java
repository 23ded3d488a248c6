package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** Asks the config server for the media's ad networks. */
public final class DirichletSdk$MediaConfigRequest extends GeneratedMessageLite {
    public DirichletSdk$MediaConfigRequest setMediaId(long mediaId) {
        set(1, mediaId);
        return this;
    }

    public DirichletSdk$MediaConfigRequest setDevice(DirichletSdk$DeviceObject device) {
        set(2, device);
        return this;
    }

    public DirichletSdk$MediaConfigRequest setApp(DirichletSdk$AppObject app) {
        set(3, app);
        return this;
    }

    public DirichletSdk$MediaConfigRequest setSdk(DirichletSdk$SdkObject sdk) {
        set(4, sdk);
        return this;
    }
}
