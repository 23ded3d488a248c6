/*
 * Plain mutable holder the media fills before init; mCustomController starts as the default
 * controller, which allows both identifiers.
 */
package com.tapsdk.tapad;

/** The media's settings passed to init: id, key (64+ chars), version, channel and privacy controller. */
public class TapAdConfig {
    public long mMediaId;
    public String mMediaKey;
    public String mMediaVersion;
    public boolean mIsDebug;
    public String gameChannel;
    public TapAdCustomController mCustomController = new TapAdCustomController();
}
