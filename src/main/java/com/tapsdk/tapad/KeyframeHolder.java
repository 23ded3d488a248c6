/*
 * Copies the value through the Keyframe constructor, then overwrites start and end, so the copy
 * matches its source even when the source's end differs from its start.
 */
package com.tapsdk.tapad;

/**
 * A keyframe kept in a parsed list: a copy of the keyframe the factory read.
 */
public final class KeyframeHolder extends Keyframe {

    public KeyframeHolder(ParseContext parseContext, Keyframe keyframe) {
        super(keyframe.value);
        startValue = keyframe.startValue;
        endValue = keyframe.endValue;
    }
}
