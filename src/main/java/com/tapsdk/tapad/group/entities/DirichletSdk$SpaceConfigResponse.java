package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.util.List;

/** The config server's answer: one config per space. */
public final class DirichletSdk$SpaceConfigResponse extends GeneratedMessageLite {
    public static DirichletSdk$SpaceConfigResponse parseFrom(byte[] data) {
        return parseFrom(new DirichletSdk$SpaceConfigResponse(), data);
    }

    public List<DirichletSdk$AdSpaceBitConfig> getSpaceConfigsList() {
        return getMessages(1, DirichletSdk$AdSpaceBitConfig.class);
    }
}
