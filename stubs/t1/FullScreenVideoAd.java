// Stand-in for the ad network SDK's full-screen video ad: showing it plays through at once
// (show, video complete, close) on the main thread.
package t1;

import android.app.Activity;
import android.content.Context;

import adsdk.MediaInfoAd;

public class FullScreenVideoAd extends MediaInfoAd {
    private InteractionListener listener;

    public FullScreenVideoAd(AdSlot slot, int index, Context context) {
        super(slot, index, context);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        main.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
