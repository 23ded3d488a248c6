/*
 * A mutable int holder that starts at 0, with no range check and no locking.
 */
package com.tapsdk.tapad;

/** The interaction state of an ad's action button, as a number. */
public class InteractionState {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
