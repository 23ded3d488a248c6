package com.tapsdk.tapad;

/** A hook the media registers through preJump; kept in HttpClientRegistry. */
public interface MediaPreConversionHook {
}
