package com.tapsdk.tapad.group.entities;

import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

/** The app a request comes from. */
public final class DirichletSdk$AppObject extends GeneratedMessageLite {
    public DirichletSdk$AppObject setPackageName(String packageName) {
        set(1, packageName);
        return this;
    }

    public DirichletSdk$AppObject setVersionName(String versionName) {
        set(2, versionName);
        return this;
    }
}
