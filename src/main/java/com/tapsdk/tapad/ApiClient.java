/*
 * Sends blocking JSON POST requests for one API and turns the response text into a typed result
 * through a caller-given parser. A Builder's base URL, OkHttp client and user agent are copied
 * once into final fields. request then joins the URL, adds query parameters and headers, waits on
 * execute and parses the body.
 */
package com.tapsdk.tapad;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/** An HTTP client for one API: base URL, OkHttp client (with its interceptors) and user agent. */
public final class ApiClient {

    /** Turns a response body into a result. */
    public interface ResponseParser<T> {
        T parse(String body) throws Exception;
    }

    public static final class Builder {
        public String baseUrl;
        public OkHttpClient client;
        public String userAgent;
    }

    public final String baseUrl;
    public final OkHttpClient client;
    public final String userAgent;

    public ApiClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.client = builder.client;
        this.userAgent = builder.userAgent;
    }

    /**
     * POSTs body as JSON to baseUrl + path with the headers and query params and parses the
     * answer. A network failure, an error status or an unparsable answer throws IllegalStateException.
     */
    public <T> T request(ResponseParser<T> parser, String path, Map<String, String> headers,
                         Map<String, String> params, JSONObject body) {
        // HttpUrl.get throws IllegalArgumentException for a URL that is not valid http or https.
        // This happens before the try block, so that case is not wrapped in IllegalStateException.
        HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build())
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        body.toString().getBytes()));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // The user agent is set after the caller's headers, so it replaces any User-Agent they
        // passed. A null or empty user agent keeps theirs.
        if (userAgent != null && !userAgent.isEmpty()) {
            request.header("User-Agent", userAgent);
        }
        // Try-with-resources closes the response and frees its connection on success and failure
        // alike.
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            return parser.parse(response.body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
