/*
 * capture makes a bitmap the size of the view, finds the view's top-left in its window and asks
 * PixelCopy for that rectangle. The result goes to a PixelCopyCallback on
 * BackgroundExecutor.mainHandler, which also holds the view and its offsets for the fallback.
 * captureView draws the whole root view onto a shifted canvas. reportError logs through
 * TapADLogger, then tells the listener.
 */
package com.tapsdk.tapad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.tapsdk.tapad.group.ads.AdCaptureCallback;
import com.tapsdk.tapad.log.TapADLogger;

/**
 * Screenshots of an ad view: PixelCopy copies the window pixels under the view, and drawing the
 * view's window is the fallback.
 */
public final class PixelCopyHelper {

    /** Gets the captured bitmap, or the error code and message when capturing failed. */
    public interface PixelCopyResultListener {
        void onCaptured(Bitmap bitmap);

        void onError(int code, String message, Throwable error);
    }

    /** Starts copying the window area under the view; a PixelCopyCallback takes the result. */
    public static void capture(Window window, View view, AdCaptureCallback callback) {
        int[] location = new int[2];
        // Window coordinates, because PixelCopy's source rectangle is measured in the window's
        // surface.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // createBitmap throws IllegalArgumentException for a zero width or height, and capture
        // lets it reach the caller.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A 300 by 200 view at (40, 120) copies Rect(40, 120, 340, 320) into the 300 by 200
        // bitmap.
        PixelCopy.request(window, new Rect(x, y, x + view.getWidth(), y + view.getHeight()), bitmap,
                new PixelCopyCallback(callback, bitmap, view, x, y), BackgroundExecutor.mainHandler);
    }

    /**
     * Draws the view's window, shifted so the view's area at (x, y) fills a bitmap of the view's
     * size. Null when the view cannot be drawn (no size yet, or out of memory).
     */
    public static Bitmap captureView(View view, int x, int y) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shifting by (-40, -120) for a view at (40, 120) moves its corner to the bitmap
            // origin; everything drawn outside the bitmap is clipped.
            canvas.translate(-x, -y);
            view.getRootView().draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Logs the failure and tells the listener its code and message. */
    public static void reportError(int code, PixelCopyResultListener callback, String message, Throwable error) {
        // Logging comes first, so the failure is recorded even if the listener's onError throws.
        TapADLogger.e(message, error);
        callback.onError(code, message, error);
    }
}
