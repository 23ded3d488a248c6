package com.tapsdk.tapad.group.utils;

import android.system.Os;
import android.system.OsConstants;

/** Device helpers for the adapters. */
public final class UIUtils {
    /** True when the device runs with 16 KB memory pages. */
    public static boolean is16kbPageSizeEnabled() {
        return Os.sysconf(OsConstants._SC_PAGESIZE) == 16384;
    }
}
