/*
 * Rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 and truncated gives 28 px.
 */
package com.tapsdk.tapad;

import android.content.res.Resources;

/** Converts dp to pixels with the display's density. */
public final class DimensionUtils {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
