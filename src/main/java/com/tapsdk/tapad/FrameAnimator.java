/*
 * Holds the frame bounds as floats; setFrameRange widens its ints and stores both as given,
 * without checking their order.
 */
package com.tapsdk.tapad;

/**
 * Plays a layer's frames between minFrame and maxFrame.
 */
public final class FrameAnimator {

    public float minFrame;
    public float maxFrame;

    public void setFrameRange(int minFrame, int maxFrame) {
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
    }
}
