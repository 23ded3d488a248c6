/*
 * Plain mutable fields for one ad, read by the ad views, by click gating and by view tracking.
 */
package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;

/** One served ad: its track id, its button interaction (e-commerce) config and its trackers. */
public class AdInfo {
    public String trackId;
    public Object btnInteractionInfo;
    public TapADTrackerObject tapADTrackerObject;
}
