/*
 * Builds the parameter map for a close event on top of EventBuilder. The with methods return
 * CloseEventReport, so chained calls keep the subclass type, while the overridden setters still
 * return EventBuilder.
 */
package com.tapsdk.tapad;

import java.util.HashMap;

public final class CloseEventReport extends EventBuilder {

    @Override
    public final EventBuilder setEventType(AdType adType) {
        super.setEventType(adType);
        return this;
    }

    @Override
    public final EventBuilder setRequestId(String requestId) {
        super.setRequestId(requestId);
        return this;
    }

    @Override
    public final EventBuilder setTrackId(String trackId) {
        super.setTrackId(trackId);
        return this;
    }

    public final CloseEventReport withEventType(AdType adType) {
        super.setEventType(adType);
        return this;
    }

    public final CloseEventReport withTrackId(String trackId) {
        super.setTrackId(trackId);
        return this;
    }

    public final CloseEventReport withRequestId(String requestId) {
        super.setRequestId(requestId);
        return this;
    }

    @Override
    public final HashMap<String, Object> build() {
        // Names the six keys of a close event before the base class assembles the map.
        setKeys("request_id", "track_id", "ad_type", "close_type", "close_reason", "timestamp");
        return super.build();
    }
}
