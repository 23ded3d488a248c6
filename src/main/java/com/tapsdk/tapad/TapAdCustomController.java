/*
 * Defaults allow phone state and Android ID and supply an empty IMEI; a media subclass overrides
 * any of them to restrict what is read.
 */
package com.tapsdk.tapad;

/** Lets the media decide which device identifiers the SDK may read; override to change. */
public class TapAdCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    /** The IMEI the media supplies when the SDK may not read it itself. */
    public String getDevImei() {
        return "";
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
