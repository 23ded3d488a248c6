package com.tapsdk.tapad.group.ads;

import com.tapsdk.tapad.PixelCopyHelper;

/** Receives an ad screenshot taken by PixelCopyHelper, or the reason it failed. */
public interface AdCaptureCallback extends PixelCopyHelper.PixelCopyResultListener {
}
