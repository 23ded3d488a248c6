/*
 * A plain mutable holder whose fields all start null, so readers must handle values that are not
 * yet set.
 */
package com.tapsdk.tapad;

import android.content.Context;

import javax.net.ssl.SSLContext;

/** What an initialised Compass client works with: server, app key, identity and store. */
public final class CompassSettings {
    public String serverUrl;
    public String appKey;
    public DeviceIdentity deviceId;
    public CompassStore store;
    public Object requestListener;
    public Context context;
    public CrashReporter crashHandler;
    public CompassClient client;
    public SSLContext sslContext;
}
