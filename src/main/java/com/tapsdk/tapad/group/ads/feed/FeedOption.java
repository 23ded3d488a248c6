package com.tapsdk.tapad.group.ads.feed;

/** Render options of an express feed ad; the network adapters render at the loaded size and read none. */
public class FeedOption {
}
