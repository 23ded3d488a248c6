/*
 * A single eager instance holding one default OkHttpClient; callers derive clients with
 * newBuilder() so connection and thread pools are shared.
 */
package com.tapsdk.tapad;

import okhttp3.OkHttpClient;

/** The one OkHttp client (10 s timeouts) whose pools the SDK's API clients share through newBuilder(). */
public final class SharedHttpClient {
    private static final SharedHttpClient INSTANCE = new SharedHttpClient();

    public final OkHttpClient client = new OkHttpClient();

    public static SharedHttpClient getInstance() {
        return INSTANCE;
    }
}
