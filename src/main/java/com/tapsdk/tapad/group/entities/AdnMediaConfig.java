/*
 * A read-only view of one entry of MediaConfigResponse, carrying what a MediaConfig takes from the
 * server for one network: media id, download bits, version flag, theme and notify and
 * multi-process flags.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The media at one ad network: its id there and the network's init settings. */
public final class AdnMediaConfig extends GeneratedMessageLite {
    /**
     * A plain number here, not an enum: the same number AdCodeBitConfig wraps in getAdNetwork.
     */
    public int getAdNetwork() {
        return getInt(1);
    }

    public String getMediaId() {
        return getString(2);
    }

    public int getDirectDownloadNetworkType() {
        return getInt(3);
    }

    public boolean getSdkVersionNoLimited() {
        return getBool(4);
    }

    public int getTheme() {
        return getInt(5);
    }

    public boolean getAllowShowNotify() {
        return getBool(6);
    }

    public boolean getSupportMultiProcess() {
        return getBool(7);
    }
}
