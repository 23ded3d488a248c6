/*
 * Parses the whole body into one JSONObject; a body that is not a JSON object throws JSONException
 * to the caller.
 */
package com.tapsdk.tapad;

import org.json.JSONObject;

/** Parses the user activity report's JSON answer. */
public final class UserActivityResponseParser implements ApiClient.ResponseParser<ReportResponse> {
    @Override
    public ReportResponse parse(String body) throws Exception {
        return new ReportResponse(new JSONObject(body));
    }
}
