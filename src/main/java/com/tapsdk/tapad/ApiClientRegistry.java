/*
 * Process-wide registry of API clients, created lazily through the Holder class. The concurrent
 * map allows lookups and registrations from any thread, and an unknown name gives null.
 */
package com.tapsdk.tapad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's API clients by name ("TapAdSDK", "AdMaterial", "AdRecord"). */
public final class ApiClientRegistry {
    public static final class Holder {
        public static final ApiClientRegistry INSTANCE = new ApiClientRegistry();
    }

    public final Map<String, ApiClient> clients = new ConcurrentHashMap<>();

    public ApiClient getClient(String name) {
        return clients.get(name);
    }
}
