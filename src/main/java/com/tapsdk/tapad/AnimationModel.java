/*
 * Holds an animation's frame range as floats, so fractional frames are possible and endFrame minus
 * startFrame is its length.
 */
package com.tapsdk.tapad;

/**
 * A loaded animation: its first and last frame.
 */
public final class AnimationModel {

    public final float startFrame;
    public final float endFrame;

    public AnimationModel(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
