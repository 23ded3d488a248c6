/*
 * Plain mutable holder; a native feed ad's getImageInfoList returns these.
 */
package com.tapsdk.tapad.group.ads.entities;

/** One image of a native ad: its address and size in px. */
public class ImageInfo {
    public String imageUrl;
    public int width;
    public int height;
}
