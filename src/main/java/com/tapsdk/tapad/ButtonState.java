/*
 * A mutable pair of an ad and its interaction state; both fields start null.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.AdInfo;

/** An ad's action button: its ad and its interaction state. */
public class ButtonState {
    public AdInfo adInfo;
    public InteractionState interactionState;
}
