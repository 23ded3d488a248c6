/*
 * Wraps a captured bitmap and its listener as a Runnable, so delivery happens on whatever thread
 * or executor the task is posted to. run only calls onCaptured.
 */
package com.tapsdk.tapad;

import android.graphics.Bitmap;

/** Hands a captured bitmap to the capture's listener, on the thread that runs it. */
public final class BitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final PixelCopyHelper.PixelCopyResultListener callback;

    public BitmapTask(Bitmap bitmap, PixelCopyHelper.PixelCopyResultListener callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onCaptured(bitmap);
    }
}
