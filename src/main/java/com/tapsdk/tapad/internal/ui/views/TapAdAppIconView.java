/*
 * A plain ImageView subclass adding nothing but a context-only constructor.
 */
package com.tapsdk.tapad.internal.ui.views;

import android.content.Context;
import android.widget.ImageView;

/** The advertised app's icon. */
public class TapAdAppIconView extends ImageView {
    public TapAdAppIconView(Context context) {
        super(context);
    }
}
