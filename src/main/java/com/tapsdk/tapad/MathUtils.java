/*
 * Float helper; lerp does not clamp, so lerp(0, 10, 1.5) gives 15.
 */
package com.tapsdk.tapad;

public final class MathUtils {

    // Linear from a (fraction 0) to b (fraction 1).
    public static float lerp(float a, float b, float fraction) {
        return a + fraction * (b - a);
    }
}
