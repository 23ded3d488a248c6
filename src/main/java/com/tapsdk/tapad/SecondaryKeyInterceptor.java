/*
 * Adds to every request a fresh random UUID as nonce plus the credentials' signature of that
 * nonce, leaving the body and other headers as they were.
 */
package com.tapsdk.tapad;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds a nonce and its signature made with the secondary key. */
public final class SecondaryKeyInterceptor implements Interceptor {
    public final MediaCredentials credentials;

    public SecondaryKeyInterceptor(MediaCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A new nonce per call, so each request gets its own.
        String nonce = UUID.randomUUID().toString();
        return chain.proceed(request.newBuilder()
                .header("X-Nonce", nonce)
                .header("X-Nonce-Sign", credentials.sign(nonce))
                .build());
    }
}
