/*
 * Contract each network adapter's entry class fulfils so that the aggregator can start it; init
 * reports back through the given IInitListener.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.group.config.MediaConfig;

/** A network adapter's entry: the aggregator loads it by class name and calls init. */
public interface IAdNetworkManager {
    /**
     * Tells which network the adapter serves.
     */
    AdNetworkType getAdNetworkType();

    void init(Context context, MediaConfig mediaConfig, IAdIpc.IInitListener iInitListener);
}
