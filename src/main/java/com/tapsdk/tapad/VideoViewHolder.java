/*
 * Plain holder for the views of a video ad layout plus the VideoController that drives it. It has
 * no logic and no constructor, so every field is null until some other code assigns it.
 */
package com.tapsdk.tapad;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;
import com.tapsdk.tapad.internal.ui.views.video.ControlPausedButtonFrameLayout;
import com.tapsdk.tapad.internal.ui.views.video.PauseBubbleView;
import com.tapsdk.tapad.internal.ui.views.video.VideoSurfaceView;

public final class VideoViewHolder {
    public FrameLayout root;
    public ImageView coverImage;
    public VideoSurfaceView videoSurface;
    public ControlPausedButtonFrameLayout pauseButton;
    public PauseBubbleView pauseBubble;
    public FrameLayout overlay;
    public ImageView endImage;
    public FrameLayout endContainer;
    public LinearLayout infoBar;
    public TapAdAppIconView appIcon;
    public TapAdAppIconView appIconSecondary;
    public TextView titleText;
    public TextView descText;
    public LinearLayout buttonBar;
    public TextView actionText;
    /**
     * The only field that is not a view. It is kept beside the views it controls so one holder
     * carries the whole set.
     */
    public VideoController controller;
    public ViewGroup container;
    /**
     * Separate from endContainer and endImage. The holder does not tie any of these fields to one
     * another.
     */
    public FrameLayout endCard;
}
