/*
 * Receives the result of an asynchronous PixelCopy into a bitmap. On success the bitmap goes to a
 * BitmapTask on the background executor. On failure the view is captured again through
 * PixelCopyHelper.captureView and that bitmap is used instead, or an error with code 3 is
 * reported.
 */
package com.tapsdk.tapad;

import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.View;

import com.tapsdk.tapad.group.ads.AdCaptureCallback;
import com.tapsdk.tapad.group.config.ThreadManager;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final PixelCopyHelper.PixelCopyResultListener callback;
    public final Bitmap bitmap;
    public final View view;
    public final int x;
    public final int y;

    public PixelCopyCallback(AdCaptureCallback callback, Bitmap bitmap, View view, int x, int y) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            ThreadManager.backgroundExecutor.execute(new BitmapTask(bitmap, callback));
        } else {
            // PixelCopy failed: fall back to drawing the view directly
            Bitmap fallbackBitmap = PixelCopyHelper.captureView(view, x, y);
            if (fallbackBitmap != null) {
                // In both failure branches the PixelCopy target bitmap is recycled, so the only
                // bitmap left in use is the one passed to BitmapTask.
                bitmap.recycle();
                ThreadManager.backgroundExecutor.execute(new BitmapTask(fallbackBitmap, callback));
            } else {
                bitmap.recycle();
                PixelCopyHelper.reportError(3,
                        callback,
                        "PixelCopy failed: " + copyResult,
                        null);
            }
        }
    }
}
