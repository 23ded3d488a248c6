/*
 * Decodes the server's bytes through the base class's parser and exposes one AdSpaceBitConfig per
 * space, each with its own ad codes.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.util.List;

/** The config server's answer: one config per space. */
public final class SpaceConfigResponse extends GeneratedMessageLite {
    public static SpaceConfigResponse parseFrom(byte[] data) {
        return parseFrom(new SpaceConfigResponse(), data);
    }

    public List<AdSpaceBitConfig> getSpaceConfigsList() {
        return getMessages(1, AdSpaceBitConfig.class);
    }
}
