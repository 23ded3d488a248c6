/*
 * A plain TextView for the paused video's bubble; it adds only the context constructor.
 */
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.widget.TextView;

/** The bubble shown over a paused video ad. */
public class PauseBubbleView extends TextView {
    public PauseBubbleView(Context context) {
        super(context);
    }
}
