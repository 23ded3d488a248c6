/*
 * Drives PixelCopyCallback directly with PixelCopy result codes and watches the AdCaptureCallback
 * it reports to. On success the copied bitmap goes to onCaptured on a thread named TapAd-IO. On
 * failure the bitmap is recycled and the view is drawn instead, and error 3 is reported when that
 * draw also fails. The latch lets the test wait for delivery on the background thread.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.View;

import com.tapsdk.tapad.group.ads.AdCaptureCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Calls onPixelCopyFinished as PixelCopy does for the PixelCopyCallback that PixelCopyHelper starts. */
@RunWith(RobolectricTestRunner.class)
public class PixelCopyCallbackTest {
    /**
     * These fields are written on the callback's thread and read by the test thread, hence
     * volatile.
     */
    private volatile Bitmap captured;
    private volatile String thread;
    private volatile int errorCode;
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * onCaptured counts the latch down, but onError only records the code. The test therefore
     * reads errorCode right after the call without waiting.
     */
    private final AdCaptureCallback callback = new AdCaptureCallback() {
        public void onCaptured(Bitmap bitmap) {
            captured = bitmap;
            thread = Thread.currentThread().getName();
            done.countDown();
        }

        public void onError(int code, String message, Throwable error) {
            errorCode = code;
        }
    };

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void successHandsBitmapToCallbackOnBackgroundExecutor() throws Exception {
        Bitmap bitmap = bitmap();
        new PixelCopyCallback(callback, bitmap, new View(RuntimeEnvironment.getApplication()), 0, 0)
                .onPixelCopyFinished(PixelCopy.SUCCESS);
        // Delivery happens on another thread, so the test waits on the latch before checking the
        // result.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(bitmap, captured);
        assertEquals("TapAd-IO", thread);
    }

    @Test
    public void failureDrawsTheViewAndReportsError3WhenThatFailsToo() throws Exception {
        // This view is never laid out, so the fallback draw has no size to work with and the
        // callback reports error 3.
        View unsized = new View(RuntimeEnvironment.getApplication());
        Bitmap first = bitmap();
        new PixelCopyCallback(callback, first, unsized, 0, 0).onPixelCopyFinished(PixelCopy.ERROR_UNKNOWN);
        assertEquals(3, errorCode);
        assertTrue(first.isRecycled());

        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 4, 4);
        Bitmap second = bitmap();
        // With a 4×4 layout the fallback draw succeeds. The failed bitmap is recycled, and a
        // different bitmap, 4 pixels wide, is captured.
        new PixelCopyCallback(callback, second, view, 0, 0).onPixelCopyFinished(PixelCopy.ERROR_UNKNOWN);
        // The latch is still at 1 here because the earlier failure in this test only called
        // onError.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(second.isRecycled());
        assertNotSame(second, captured);
        assertEquals(4, captured.getWidth());
    }
}
