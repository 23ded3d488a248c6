package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.util.List;

/** The config server's answer: the media's config at each of its ad networks. */
public final class DirichletSdk$MediaConfigResponse extends GeneratedMessageLite {
    public static DirichletSdk$MediaConfigResponse parseFrom(byte[] data) {
        return parseFrom(new DirichletSdk$MediaConfigResponse(), data);
    }

    public List<DirichletSdk$AdnMediaConfig> getMediaConfigsList() {
        return getMessages(1, DirichletSdk$AdnMediaConfig.class);
    }
}
