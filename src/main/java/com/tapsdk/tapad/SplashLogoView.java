/*
 * Shows a host logo in a fixed 80 by 32 dp frame and stays hidden until an image is available.
 * Both setters store their input and call refreshLogo, which prefers the bitmap, falls back to the
 * drawable and sets visibility to match.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tapsdk.tapad.log.TapADLogger;

public final class SplashLogoView extends FrameLayout {
    public ImageView logoView;
    public Bitmap logoBitmap;
    public Drawable fallbackDrawable;

    public SplashLogoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(@NonNull Context context) {
        LayoutParams params = new LayoutParams(
                DimensionUtils.dpToPx(80.0F),
                DimensionUtils.dpToPx(32.0F)
        );
        setLayoutParams(params);

        logoView = new ImageView(context);
        // CENTER_INSIDE keeps the whole logo inside the small frame without cropping or upscaling
        // it.
        logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(logoView, logoParams);

        // Starts hidden so that an empty frame is never shown before a logo is set.
        setVisibility(View.GONE);
    }

    public void setLogoBitmap(@Nullable Bitmap bitmap) {
        this.logoBitmap = bitmap;
        refreshLogo();
    }

    public void setLogoDrawable(@Nullable Drawable drawable) {
        this.fallbackDrawable = drawable;
        refreshLogo();
    }

    public final void refreshLogo() {
        if (logoView == null) {
            return;
        }

        boolean hasLogo = false;
        // A recycled bitmap is skipped. With a recycled bitmap and a drawable set, the drawable is
        // shown; with neither usable, the view goes GONE. A null passed to either setter clears
        // that source on the next refresh.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            try {
                logoView.setImageBitmap(logoBitmap);
                hasLogo = true;
            } catch (Exception e) {
                TapADLogger.e("SplashHostLogoComponent: Failed to load logo from bitmap", e);
            }
        }
        
        if (!hasLogo && fallbackDrawable != null) {
            try {
                logoView.setImageDrawable(fallbackDrawable);
                hasLogo = true;
            } catch (Exception e) {
                TapADLogger.e("SplashHostLogoComponent: Failed to load logo from drawable", e);
            }
        }

        if (hasLogo) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
