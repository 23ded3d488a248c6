/*
 * Process-wide singleton holding the media's global settings as one JSON object and, per ad
 * network, the SDK and adapter versions each adapter reports. Callers change the settings by
 * writing into the returned object itself, while the version maps are concurrent so adapters may
 * report from any thread.
 */
package com.tapsdk.tapad.group.config;

import com.tapsdk.tapad.group.AdNetworkType;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/** Settings shared by the whole aggregator: the media's global settings and the network SDK versions. */
public final class GlobalSettingsManager {
    private static final GlobalSettingsManager INSTANCE = new GlobalSettingsManager();
    private final JSONObject mediaGlobalSettings = new JSONObject();
    private final ConcurrentHashMap<AdNetworkType, String> sdkVersions = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<AdNetworkType, String> adapterVersions = new ConcurrentHashMap<>();

    public static GlobalSettingsManager getInstance() {
        return INSTANCE;
    }

    public JSONObject getMediaGlobalSettings() {
        return mediaGlobalSettings;
    }

    /**
     * ConcurrentHashMap rejects nulls, so a null network or version throws NullPointerException;
     * the SDK version is put first, so a null adapterVersion leaves the new SDK version stored.
     */
    public void setThirdSdkVersion(AdNetworkType adNetworkType, String sdkVersion, String adapterVersion) {
        sdkVersions.put(adNetworkType, sdkVersion);
        adapterVersions.put(adNetworkType, adapterVersion);
    }

    /** The network SDK's version once its adapter has reported it, else null. */
    public String getSdkVersion(AdNetworkType adNetworkType) {
        return sdkVersions.get(adNetworkType);
    }

    public String getAdapterVersion(AdNetworkType adNetworkType) {
        return adapterVersions.get(adNetworkType);
    }
}
