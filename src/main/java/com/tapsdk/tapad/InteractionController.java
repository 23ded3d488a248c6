/*
 * Gates clicks: the listener is a ButtonInteractionGate built from the constructor's ButtonState,
 * and click asks it every time before running the action synchronously on the caller's thread.
 */
package com.tapsdk.tapad;

/** Lets a button's click through only while its InteractionListener allows interaction. */
public class InteractionController {

    public interface InteractionListener {
        boolean isInteractionAllowed();
    }

    public final InteractionListener listener;

    public InteractionController(ButtonState state) {
        listener = new ButtonInteractionGate(state);
    }

    /** Runs the click's action when allowed; returns whether it ran. */
    public boolean click(Runnable action) {
        if (!listener.isInteractionAllowed()) {
            return false;
        }
        action.run();
        return true;
    }
}
