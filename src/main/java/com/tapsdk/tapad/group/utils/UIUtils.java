/*
 * Static helpers the adapters share: the memory page size, pixel-to-dp conversion by the display
 * density, the current time in milliseconds and a copy of a network's extra info.
 */
package com.tapsdk.tapad.group.utils;

import android.content.Context;
import android.system.Os;
import android.system.OsConstants;

import java.util.HashMap;
import java.util.Map;

/** Device helpers for the adapters. */
public final class UIUtils {
    /** True when the device runs with 16 KB memory pages. */
    public static boolean is16kbPageSizeEnabled() {
        return Os.sysconf(OsConstants._SC_PAGESIZE) == 16384;
    }

    public static float pxToDp(Context context, float px) {
        // Divides by the density scale, e.g. 300 px at density 2.0 gives 150 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    /** Now, in the unit of the networks' expiration timestamps: milliseconds. */
    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /** A network's media extra info as the aggregator keeps it: a copy, empty for none. */
    public static Map<String, Object> transferExtraInfo(Map<String, Object> extraInfo) {
        // A shallow copy: the returned map can be changed without touching the caller's, while the
        // values themselves are shared.
        return extraInfo == null ? new HashMap<>() : new HashMap<>(extraInfo);
    }
}
