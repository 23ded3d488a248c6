/*
 * Decides whether a button interaction may go ahead, using the ad and interaction state held in
 * the shared ButtonState. With no interaction state the answer is simply whether the ad is valid.
 * Otherwise it blocks only a valid ad that has btnInteractionInfo and whose interaction state is
 * 2.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.AdInfo;

public final class ButtonInteractionGate implements InteractionController.InteractionListener {

    public final ButtonState state;

    public ButtonInteractionGate(ButtonState state) {
        this.state = state;
    }

    @Override
    public boolean isInteractionAllowed() {
        InteractionState interaction = state.interactionState;
        AdInfo adInfo = state.adInfo;

        if (interaction == null) {
            return AdUtils.isAdValid(adInfo);
        }

        boolean adValid = AdUtils.isAdValid(adInfo);
        boolean hasEcommerceConfig =
                adInfo != null && adInfo.btnInteractionInfo != null;

        if (adValid && hasEcommerceConfig && interaction.getState() == 2) {
            return false;
        }

        return true;
    }
}
