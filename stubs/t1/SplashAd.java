// Stand-in for the ad network SDK's splash ad: shown in a container as a full-size view; a click
// starts the app download, "跳过" removes it and closes.
package t1;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.MediaInfoAd;

public class SplashAd extends MediaInfoAd {
    /** The close type of a skip. */
    public static final int CLOSE_SKIP = 1;
    private SplashInteractionListener listener;

    public SplashAd(AdSlot slot, int index, Context context) {
        super(slot, index, context);
    }

    public interface SplashInteractionListener {
        void onSplashAdShow(SplashAd ad);

        void onSplashAdClose(SplashAd ad, int closeType);

        void onSplashAdClick(SplashAd ad);
    }

    public void setSplashAdListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        FrameLayout view = new FrameLayout(container.getContext());
        View creative = placeholder(container.getContext(), 0xFF2E7D32, "开屏广告");
        creative.setOnClickListener(v -> {
            listener.onSplashAdClick(this);
            startDownload();
        });
        view.addView(creative, new FrameLayout.LayoutParams(-1, -1));
        View skip = placeholder(container.getContext(), 0xFF555555, "跳过");
        skip.setOnClickListener(v -> {
            container.removeView(view);
            listener.onSplashAdClose(this, CLOSE_SKIP);
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        main.post(() -> listener.onSplashAdShow(this));
    }
}
