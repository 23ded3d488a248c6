package com.tapsdk.tapad;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttp client whose pools the SDK's API clients share through newBuilder(). */
public final class SharedHttpClient {
    private static final SharedHttpClient INSTANCE = new SharedHttpClient();

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static SharedHttpClient getInstance() {
        return INSTANCE;
    }
}
