package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The fill report of an ad load; its fields belong to the ad-loading part. */
public final class SdkFillRequest extends GeneratedMessageLite {
}
