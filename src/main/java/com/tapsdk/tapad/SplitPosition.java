/*
 * Keeps x and y as two separate FloatStateHolder values instead of one point value, both given at
 * construction.
 */
package com.tapsdk.tapad;

import android.graphics.PointF;

/**
 * A position given as separate x and y values.
 */
public final class SplitPosition implements AnimatableValue<PointF, PointF> {

    public final FloatStateHolder x;
    public final FloatStateHolder y;

    public SplitPosition(FloatStateHolder x, FloatStateHolder y) {
        this.x = x;
        this.y = y;
    }
}
