/*
 * Holds an ad's view tracker, which records each view it is told to track in call order, with no
 * check for repeats.
 */
package com.tapsdk.tapad.internal.tracker;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** An ad's trackers; its view tracker follows the ad views that have started showing. */
public class TapADTrackerObject {
    public ViewTracker viewTracker;

    public static class ViewTracker {
        public final List<View> trackedViews = new ArrayList<>();

        public void startTracking(View view) {
            trackedViews.add(view);
        }
    }
}
