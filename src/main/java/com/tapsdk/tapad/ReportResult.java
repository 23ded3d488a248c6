package com.tapsdk.tapad;

/** What a user activity report hands its callback (the report always gives null). */
public final class ReportResult {
}
