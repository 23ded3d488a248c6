/*
 * A full-size layer added to a parent ad view on its first open, then shown, hidden or removed;
 * each step tells the Listener first and then the Callback, and either may be null.
 */
package com.tapsdk.tapad.internal.ui.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layer opened over an ad view. Its Listener and Callback hear when it opens, hides and closes.
 */
public class AdOverlay extends FrameLayout {

    /**
     * Mind the pairing: hide fires onOverlayClosed here but onOverlayHidden on the Callback, and
     * close fires onOverlayDismissed here but onOverlayClosed there.
     */
    public interface Listener {
        void onOverlayOpened();

        void onOverlayClosed();

        void onOverlayDismissed();
    }

    public interface Callback {
        void onOverlayShown();

        void onOverlayHidden();

        void onOverlayClosed();
    }

    public Listener listener;
    public Callback callback;

    public AdOverlay(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the overlay over the parent's content, adding it on the first open. */
    public void open(ViewGroup parent) {
        // Reopening after hide finds the overlay still attached, so it is not added twice and the
        // parent argument goes unused.
        if (getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        if (listener != null) listener.onOverlayOpened();
        if (callback != null) callback.onOverlayShown();
    }

    /** Hides the overlay; it stays in place for a later open. */
    public void hide() {
        setVisibility(GONE);
        if (listener != null) listener.onOverlayClosed();
        if (callback != null) callback.onOverlayHidden();
    }

    /** Removes the overlay for good. */
    public void close() {
        // When already detached, only the two notifications run.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) listener.onOverlayDismissed();
        if (callback != null) callback.onOverlayClosed();
    }
}
