/*
 * Values are untyped Objects that users cast, as FloatTransformer casts them to Float. startValue
 * and endValue stay mutable so factories can change them after construction.
 */
package com.tapsdk.tapad;

/**
 * One keyframe: its own value and the start and end values it runs between.
 */
public class Keyframe {

    public final Object value;
    public Object startValue;
    public Object endValue;

    // A keyframe that holds one value: it starts and ends there.
    public Keyframe(Object value) {
        this.value = value;
        this.startValue = value;
        this.endValue = value;
    }
}
