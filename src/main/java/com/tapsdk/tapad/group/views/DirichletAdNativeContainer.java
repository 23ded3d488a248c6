/*
 * An app-facing FrameLayout into which initContainer puts the network's container at the bottom of
 * the stack, removing any earlier one so only one is inside at a time.
 */
package com.tapsdk.tapad.group.views;

import android.content.Context;
import android.widget.FrameLayout;

/** The app's container for a native ad's views; the network's own container lies behind them. */
public class DirichletAdNativeContainer extends FrameLayout {
    private FrameLayout internalContainer;

    public DirichletAdNativeContainer(Context context) {
        super(context);
    }

    /** Puts the network's container behind the app's views, in place of an earlier one. */
    public void initContainer(FrameLayout container) {
        if (internalContainer != null) {
            removeView(internalContainer);
        }
        internalContainer = container;
        // Index 0 keeps it under the app's views; a container that still has another parent makes
        // addView throw.
        addView(container, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
