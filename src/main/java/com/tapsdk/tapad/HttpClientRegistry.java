/*
 * Two static fields with no accessors; callers read and write them directly.
 */
package com.tapsdk.tapad;

/** Process-wide HTTP state guarded by this class's lock. */
public final class HttpClientRegistry {
    public static MediaPreConversionHook preJumpHook;
    public static boolean adRecordClientRegistered;
}
