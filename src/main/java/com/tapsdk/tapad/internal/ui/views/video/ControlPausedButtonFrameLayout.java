/*
 * A plain FrameLayout for the video ad's pause button; it adds nothing beyond the context
 * constructor.
 */
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.widget.FrameLayout;

/** The pause button frame over a video ad. */
public class ControlPausedButtonFrameLayout extends FrameLayout {
    public ControlPausedButtonFrameLayout(Context context) {
        super(context);
    }
}
