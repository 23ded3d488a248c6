/*
 * Deferred task that limits a Layer's animator to the part of its model's frame range given by a
 * fraction. If the layer has no model yet, the task puts a copy of itself back on the layer's
 * pending list to be retried.
 */
package com.tapsdk.tapad;

public final class DelayedProgressTask implements Layer.PendingTask {

    public final Layer owner;
    public final float fraction;

    public DelayedProgressTask(Layer layer, float progress) {
        owner = layer;
        fraction = progress;
    }

    @Override
    public final void run() {
        Layer owner = this.owner;
        float fraction = this.fraction;
        AnimationModel model = owner.model;
        if (model == null) {
            // The task re-queues a copy of itself rather than failing, so the fraction is applied
            // once a model exists.
            owner.pendingTasks.add(new DelayedProgressTask(owner, fraction));
            return;
        }
        int progress = (int) MathUtils.lerp(model.startFrame, model.endFrame, fraction);
        if (owner.model != null) {
            FrameAnimator renderer = owner.animator;
            // The lower bound stays at the animator's current minFrame, and only the upper bound
            // moves to the computed frame.
            renderer.setFrameRange((int) renderer.minFrame, progress);
        } else {
            owner.pendingTasks.add(new MaxFrameTask(owner, progress));
        }
    }
}
