/*
 * Keeps the animator's current minimum and replaces only the maximum. The (int) cast drops any
 * fraction of minFrame, so 2.7 becomes 2.
 */
package com.tapsdk.tapad;

/**
 * Sets the animator's last frame; queued on a layer until its model loads.
 */
public final class MaxFrameTask implements Layer.PendingTask {

    public final Layer owner;
    public final int frame;

    public MaxFrameTask(Layer owner, int frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void run() {
        FrameAnimator animator = owner.animator;
        animator.setFrameRange((int) animator.minFrame, frame);
    }
}
