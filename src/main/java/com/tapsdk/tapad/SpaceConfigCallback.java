/*
 * Bridges an OkHttp call to the listener: a network failure, a non-2xx status or an unparseable
 * body all go to onFail, and only a parsed SpaceConfigResponse goes to onSuccess, on OkHttp's
 * callback thread.
 */
package com.tapsdk.tapad;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.entities.SpaceConfigResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Reads the space config answer (protobuf) and hands it, or the failure, to the listener. */
public final class SpaceConfigCallback implements Callback {
    public interface Listener {
        void onSuccess(SpaceConfigResponse response);

        void onFail(Exception e);
    }

    private final Listener listener;

    public SpaceConfigCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        listener.onFail(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        SpaceConfigResponse spaceConfigResponse;
        // The response is closed when the block ends, also when parsing throws.
        try (Response httpResponse = response) {
            if (!httpResponse.isSuccessful()) {
                // E.g. a 503 reaches onFail as IOException "HTTP 503".
                throw new IOException("HTTP " + httpResponse.code());
            }
            spaceConfigResponse = SpaceConfigResponse.parseFrom(httpResponse.body().bytes());
        } catch (Exception e) {
            listener.onFail(e);
            return;
        }
        // Called outside the try, so an exception from onSuccess is not turned into an onFail.
        listener.onSuccess(spaceConfigResponse);
    }
}
