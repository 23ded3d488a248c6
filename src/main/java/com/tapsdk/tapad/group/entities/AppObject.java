/*
 * The app part of the config requests; each setter stores its value under its own number and
 * returns this so calls chain.
 */
package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The app a request comes from. */
public final class AppObject extends GeneratedMessageLite {
    public AppObject setPackageName(String packageName) {
        set(1, packageName);
        return this;
    }

    public AppObject setVersionName(String versionName) {
        set(2, versionName);
        return this;
    }
}
