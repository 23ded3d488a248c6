/*
 * Wraps the list it is given without copying it, so changes made to that list elsewhere show here;
 * NumberValueParser copies it before use.
 */
package com.tapsdk.tapad;

import android.graphics.PointF;

import java.util.List;

/**
 * Parsed keyframes of a value.
 */
public final class KeyframeList implements AnimatableValue<PointF, PointF> {

    public final List<Keyframe> keyframes;

    public KeyframeList(List<Keyframe> keyframes) {
        this.keyframes = keyframes;
    }
}
