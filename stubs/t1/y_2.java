// Stand-in for the ad network SDK's ad loader (also named t1.AdNativeLoader): for any code id it
// loads the slot's count of ads (at least one) for express and feed loads, one ad for full-screen,
// reward and splash loads, and answers on the main thread; a slot without a code id fails with
// NO_CODE_ID.
package t1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class y_2 implements AdNativeLoader {
    public static final int NO_CODE_ID = 40006;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public y_2(Context context) {
        this.context = context;
    }

    public interface c_2 {
        void onError(int code, String message);

        void onFeedAdLoad(List<h0_2> ads);
    }

    public interface d_2 {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(i0_2 ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(i0_2 ad);
    }

    public interface f_2 {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<n0_2> ads);
    }

    private interface Failure {
        void onError(int code, String message);
    }

    private static void answer(b_2 slot, Failure failure, Runnable load) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                failure.onError(NO_CODE_ID, "code id is empty");
            } else {
                load.run();
            }
        });
    }

    private List<NativeFeedAd> feedAds(b_2 slot) {
        List<NativeFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new NativeFeedAd(slot, i, context));
        }
        return ads;
    }

    public void loadBannerExpressAd(b_2 slot, f_2 listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(b_2 slot, f_2 listener) {
        answer(slot, listener::onError, () -> {
            List<n0_2> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new n0_2(slot, i, context));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(b_2 slot, d_2 listener) {
        answer(slot, listener::onError, () -> {
            i0_2 ad = new i0_2(slot, 0, context);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadFeedAd(b_2 slot, c_2 listener) {
        answer(slot, listener::onError, () -> listener.onFeedAdLoad(new ArrayList<>(feedAds(slot))));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, () -> listener.onFeedAdLoad(feedAds(slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            RewardVideoAd ad = new RewardVideoAd(slot, 0, context);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /** Answers at once, well within the timeout (ms). */
    public void loadSplashAd(AdSlot slot, SplashLoadListener listener, int timeout) {
        answer(slot, (code, message) -> listener.onSplashLoadFail(new AdError(code, message)), () -> {
            AccelerometerListener ad = new AccelerometerListener(slot, 0, context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
