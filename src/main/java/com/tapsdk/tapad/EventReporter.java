/*
 * Builds one SdkEventsRequest per call and posts it to the sdk_events path without waiting for an
 * answer. The media id comes from DirichletConfigManager's adConfig when it is set. The single
 * SdkEvent carries the type, the params as JSON text and the current wall-clock time. The request
 * is signed through RequestFactory's signer when one exists, and sent with the manager's OkHttp
 * client. Callers share the getInstance singleton, and nothing reads the server's answer.
 */
package com.tapsdk.tapad;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.group.entities.SdkEvent;
import com.tapsdk.tapad.group.entities.SdkEventsRequest;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reports the SDK's numbered events to the config server, one signed SdkEventsRequest
 * per event, sent in the background. Before the aggregator has a config the media id is 0 and the
 * request goes unsigned.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(int type, Map<String, Object> params) {
        DirichletConfigManager manager = DirichletConfigManager.getInstance();
        long now = System.currentTimeMillis();
        SdkEventsRequest request = new SdkEventsRequest()
                .setMediaId(manager.adConfig != null ? manager.adConfig.mMediaId : 0L)
                .addEvent(new SdkEvent().setType(type).setParams(new JSONObject(params).toString()).setTimestamp(now));
        // sign stays null when RequestFactory has no signer or signing throws, so the request is
        // still sent, only without a signature.
        String sign = null;
        try {
            RequestSigner signer = RequestFactory.signer();
            sign = signer != null ? signer.encryptEventsRequest(request) : null;
        } catch (Exception e) {
        }
        // enqueue returns at once, and OkHttp runs the callbacks on its own dispatcher threads; a
        // failure is ignored, so the event is not retried.
        manager.requestFactory.httpClient.newCall(RequestFactory.post("/sdk-config/sdk_events", request.toByteArray(), sign).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closing the response releases its connection; an unread, unclosed body would
                // keep it held.
                response.close();
            }
        });
    }
}
