/*
 * Decodes the config server's bytes into a new instance through the base class's parser, then
 * exposes the media configs as AdnMediaConfig views, one per ad network.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.util.List;

/** The config server's answer: the media's config at each of its ad networks. */
public final class MediaConfigResponse extends GeneratedMessageLite {
    public static MediaConfigResponse parseFrom(byte[] data) {
        return parseFrom(new MediaConfigResponse(), data);
    }

    public List<AdnMediaConfig> getMediaConfigsList() {
        return getMessages(1, AdnMediaConfig.class);
    }
}
