// Stand-in for the ad network SDK's ad loader under its long name (t1.y_2): the listeners of its
// named loads.
package t1;

import java.util.List;

public interface AdNativeLoader {
    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<NativeFeedAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(RewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(RewardVideoAd ad);
    }

    interface SplashLoadListener {
        void onSplashLoadSuccess(AccelerometerListener ad);

        void onSplashLoadFail(AdError error);

        void onSplashRenderSuccess(AccelerometerListener ad);

        void onSplashRenderFail(AccelerometerListener ad, AdError error);
    }
}
