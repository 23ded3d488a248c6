/*
 * Wraps the parsed JSON object of a report answer whole, without picking out fields.
 */
package com.tapsdk.tapad;

import org.json.JSONObject;

/** The user activity report's answer as the server sent it. */
public final class ReportResponse {
    public final JSONObject json;

    public ReportResponse(JSONObject json) {
        this.json = json;
    }
}
