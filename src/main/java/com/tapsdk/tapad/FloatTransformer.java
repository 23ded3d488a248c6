/*
 * Turns a progress from 0 to 1 into a float by picking one keyframe from the list and
 * interpolating inside it with MathUtils.lerp.
 */
package com.tapsdk.tapad;

import java.util.List;

/**
 * Float values: each keyframe takes an equal share of the progress, linear from its start to its
 * end value (its start value when it has no end).
 */
public final class FloatTransformer extends ValueTransformer<Float, Float> {

    public FloatTransformer(List<Keyframe> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(float progress) {
        int count = keyframes.size();
        // With 4 keyframes and progress 0.6, index is (int) 2.4 = 2 and the local fraction is 0.4.
        // Progress 1.0 gives index 4, clamped to 3, with fraction 1.0, so the result is the last
        // keyframe's end value.
        int index = Math.min((int) (progress * count), count - 1);
        Keyframe keyframe = keyframes.get(index);
        float start = (Float) keyframe.startValue;
        float end = keyframe.endValue == null ? start : (Float) keyframe.endValue;
        return MathUtils.lerp(start, end, progress * count - index);
    }
}
