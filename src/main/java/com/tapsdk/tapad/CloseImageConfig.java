/*
 * Close-image settings; displayDelay starts at 0 until set.
 */
package com.tapsdk.tapad;

/** The injected close image of an ad, shown after its display delay. */
public class CloseImageConfig {
    public int displayDelay;
}
