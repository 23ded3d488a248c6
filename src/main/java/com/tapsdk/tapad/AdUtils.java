/*
 * Only a null ad or a null track id fails the check; an empty track id still passes.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.AdInfo;

/** Checks on served ads. */
public final class AdUtils {
    /** An ad is valid when it was served with a track id. */
    public static boolean isAdValid(AdInfo adInfo) {
        return adInfo != null && adInfo.trackId != null;
    }
}
