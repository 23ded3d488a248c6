/*
 * Pairs a layer's FrameAnimator with the work that must wait for its AnimationModel. pendingTasks
 * holds tasks queued before a model exists, and setModel runs and removes them once. setProgress
 * builds a DelayedProgressTask and runs it at once.
 */
package com.tapsdk.tapad;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated layer: its model, its animator, and the tasks waiting for the model to load.
 */
public final class Layer {

    /** Work that needs the model; queued in pendingTasks while there is none. */
    public interface PendingTask {
        void run();
    }

    public AnimationModel model;
    public final List<PendingTask> pendingTasks = new ArrayList<>();
    public final FrameAnimator animator = new FrameAnimator();

    // Plays up to this fraction between the model's start and end frame.
    public void setProgress(float progress) {
        new DelayedProgressTask(this, progress).run();
    }

    // Sets the model, then runs the tasks queued before it loaded, in order.
    public void setModel(AnimationModel model) {
        this.model = model;
        // Copying and clearing before the loop means a task that adds to pendingTasks while
        // running does not disturb the iteration; that task waits for the next setModel.
        List<PendingTask> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (PendingTask task : tasks) {
            task.run();
        }
    }
}
