/*
 * Signs each outgoing request with the credentials: the request body is copied into a buffer,
 * joined with the method and encoded path, and the signature goes out with the media id and
 * version headers.
 */
package com.tapsdk.tapad;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/** Adds the media id and version and a signature over method, path and body made with the primary key. */
public final class PrimaryKeyInterceptor implements Interceptor {
    public final MediaCredentials credentials;

    public PrimaryKeyInterceptor(MediaCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request without a body signs an empty last part, so a GET to /v1/x signs
        // "GET\n/v1/x\n".
        Buffer body = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        // header() replaces any value the request already had under these names.
        return chain.proceed(request.newBuilder()
                .header("X-Media-Id", String.valueOf(credentials.mediaId))
                .header("X-Media-Version", credentials.version)
                .header("X-Sign", credentials.sign(request.method() + "\n"
                        + request.url().encodedPath() + "\n" + body.readUtf8()))
                .build());
    }
}
