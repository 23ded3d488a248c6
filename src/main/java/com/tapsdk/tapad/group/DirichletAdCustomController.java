/*
 * Every check returns true; an app subclass overrides one to return false and deny it. An instance
 * of this class is what DirichletAdConfig.Builder installs by default.
 */
package com.tapsdk.tapad.group;

/** What the app lets the ad networks use; everything is allowed unless overridden. */
public class DirichletAdCustomController {
    public boolean alist() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseRecordAudio() {
        return true;
    }
}
