/*
 * Unlike the other requests, this one is filled by static setters that take the request, after
 * newBuilder wraps a new instance; media id, device, app, sdk and ADN device parts, a timestamp
 * and the media's global settings as a string each go under their own number.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.util.Map;

/** Asks the config server for the configs of the media's spaces, each with its cached updateTime. */
public final class SpaceConfigRequest extends GeneratedMessageLite {
    public static Builder<SpaceConfigRequest> newBuilder() {
        return new Builder<>(new SpaceConfigRequest());
    }

    public static void setMediaId(SpaceConfigRequest request, long mediaId) {
        request.set(1, mediaId);
    }

    /** Space id to the updateTime the client holds (0 when not cached). */
    public static Map<Long, Long> getMutableSpaceTimestampMap(SpaceConfigRequest request) {
        return request.getMap(2);
    }

    public static void setDevice(SpaceConfigRequest request, DeviceObject device) {
        request.set(3, device);
    }

    public static void setApp(SpaceConfigRequest request, AppObject app) {
        request.set(4, app);
    }

    public static void setSdk(SpaceConfigRequest request, SdkObject sdk) {
        request.set(5, sdk);
    }

    public static void setTimestamp(SpaceConfigRequest request, long timestamp) {
        request.set(6, timestamp);
    }

    public static void setAdnDevice(SpaceConfigRequest request, AdnDevice adnDevice) {
        request.set(7, adnDevice);
    }

    public static void setMediaGlobalSettings(SpaceConfigRequest request, String settings) {
        request.set(8, settings);
    }
}
