package com.tapsdk.tapad;

/** Controls the playback of one video ad layout (VideoViewHolder). */
public class VideoController {
}
