/*
 * Holds the keyframe list given at construction; subclasses compute getValue from it for a
 * progress between 0 and 1.
 */
package com.tapsdk.tapad;

import java.util.List;

/**
 * Gives the value of keyframes at a progress from 0 to 1.
 */
public abstract class ValueTransformer<K, A> {

    public final List<Keyframe> keyframes;

    public ValueTransformer(List<Keyframe> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract A getValue(float progress);
}
