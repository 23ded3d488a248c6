package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.util.Map;

/** Asks the config server for the configs of the media's spaces, each with its cached updateTime. */
public final class DirichletSdk$SpaceConfigRequest extends GeneratedMessageLite {
    public static Builder<DirichletSdk$SpaceConfigRequest> newBuilder() {
        return new Builder<>(new DirichletSdk$SpaceConfigRequest());
    }

    public static void setMediaId(DirichletSdk$SpaceConfigRequest request, long mediaId) {
        request.set(1, mediaId);
    }

    /** Space id to the updateTime the client holds (0 when not cached). */
    public static Map<Long, Long> getMutableSpaceTimestampMap(DirichletSdk$SpaceConfigRequest request) {
        return request.getMap(2);
    }

    public static void setDevice(DirichletSdk$SpaceConfigRequest request, DirichletSdk$DeviceObject device) {
        request.set(3, device);
    }

    public static void setApp(DirichletSdk$SpaceConfigRequest request, DirichletSdk$AppObject app) {
        request.set(4, app);
    }

    public static void setSdk(DirichletSdk$SpaceConfigRequest request, DirichletSdk$SdkObject sdk) {
        request.set(5, sdk);
    }

    public static void setTimestamp(DirichletSdk$SpaceConfigRequest request, long timestamp) {
        request.set(6, timestamp);
    }

    public static void setAdnDevice(DirichletSdk$SpaceConfigRequest request, SdkCommon$AdnDevice adnDevice) {
        request.set(7, adnDevice);
    }

    public static void setMediaGlobalSettings(DirichletSdk$SpaceConfigRequest request, String settings) {
        request.set(8, settings);
    }
}
