/*
 * Tracks the video view placed in each feed container and the container whose overlay is open.
 * addVideoView attaches a view and records it under its container. openOverlay marks the container
 * active, builds an AdOverlay on the container's context, and connects the overlay's callback to
 * an OverlayCallbackAdapter over this object.
 */
package com.tapsdk.tapad;

import android.view.ViewGroup;

import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;
import com.tapsdk.tapad.internal.ui.overlay.AdOverlay;

import java.util.HashMap;
import java.util.Map;

/**
 * A feed's ad containers and the video view in each. The active container is the one whose
 * overlay was opened last.
 */
public final class FeedAdContainer {
    /**
     * A second view added to the same container replaces the earlier map entry, though both remain
     * children of the container.
     */
    public final Map<ViewGroup, FeedAdVideoView> videoViews = new HashMap<>();
    public ViewGroup activeContainer;

    public void addVideoView(ViewGroup container, FeedAdVideoView view) {
        container.addView(view);
        videoViews.put(container, view);
    }

    /** Opens an overlay over the container; an OverlayCallbackAdapter takes its events to the video. */
    public AdOverlay openOverlay(ViewGroup container) {
        activeContainer = container;
        AdOverlay overlay = new AdOverlay(container.getContext());
        overlay.setCallback(new OverlayCallbackAdapter(this));
        overlay.open(container);
        return overlay;
    }
}
