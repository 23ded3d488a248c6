/*
 * A mutable holder of one network's media config, filled field by field before the adapter
 * initializes and then read through its getters. The privacy getters keep no state of their own:
 * each asks the custom controller at call time, so a change in the app's controller shows up on
 * the next query.
 */
package com.tapsdk.tapad.group.config;

import com.tapsdk.tapad.group.DirichletAdCustomController;

/**
 * The media's config at one ad network, as its adapter inits with it: the id and settings from the
 * config server, the name and debug flag from the app's config, and the app's privacy controller.
 */
public class MediaConfig {
    /**
     * Null until filled; every getter returns its field as it stands, with no defaults beyond
     * Java's own.
     */
    public String mediaId;
    public String mediaName;
    public int theme;
    public boolean allowShowNotify;
    public boolean debug;
    public boolean supportMultiProcess;
    public boolean sdkVersionNoLimited;
    /** Bits of the networks on which downloads may start directly. */
    public int directDownloadNetworkType;
    /**
     * Starts as a default controller so the privacy getters answer even when none is set; setting
     * it to null would make them throw.
     */
    public DirichletAdCustomController customController = new DirichletAdCustomController();

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public int getTheme() {
        return theme;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public boolean isSdkVersionNoLimited() {
        return sdkVersionNoLimited;
    }

    public int getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public boolean isCanUseLocation() {
        return customController.isCanUseLocation();
    }

    public boolean isCanUsePhoneState() {
        return customController.isCanUsePhoneState();
    }

    /**
     * The install-list permission comes from the controller's alist method.
     */
    public boolean isCanGetInstallList() {
        return customController.alist();
    }

    public boolean isCanUseWifiState() {
        return customController.isCanUseWifiState();
    }

    public boolean isCanUseWriteExternal() {
        return customController.isCanUseWriteExternal();
    }

    public boolean isCanUseAndroidId() {
        return customController.isCanUseAndroidId();
    }

    public boolean isCanUseRecordAudio() {
        return customController.isCanUseRecordAudio();
    }
}
