// Stand-in for the ad network SDK's feed ad under its short name (adsdk.VideoAd); its video
// listener takes the ad as h0_2 and is told through adsdk.VideoAd's listener.
package t1;

import android.content.Context;

import adsdk.VideoAd;

public class h0_2 extends VideoAd {
    public h0_2(t1.b_2 slot, int index, Context context) {
        super(slot, index, context);
    }

    public interface b_2 extends VideoAd.VideoAdListener {
        void onVideoLoad(h0_2 ad);

        void onVideoAdStartPlay(h0_2 ad);

        void onVideoAdPaused(h0_2 ad);

        void onVideoAdContinuePlay(h0_2 ad);

        void onVideoAdComplete(h0_2 ad);

        @Override
        default void onVideoLoad(VideoAd ad) {
            onVideoLoad((h0_2) ad);
        }

        @Override
        default void onVideoAdStartPlay(VideoAd ad) {
            onVideoAdStartPlay((h0_2) ad);
        }

        @Override
        default void onVideoAdPaused(VideoAd ad) {
            onVideoAdPaused((h0_2) ad);
        }

        @Override
        default void onVideoAdContinuePlay(VideoAd ad) {
            onVideoAdContinuePlay((h0_2) ad);
        }

        @Override
        default void onVideoAdComplete(VideoAd ad) {
            onVideoAdComplete((h0_2) ad);
        }
    }
}
