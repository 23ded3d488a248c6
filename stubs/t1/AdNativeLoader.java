// Stand-in for the ad network SDK's ad loader: for any code id it loads the slot's count of ads (at
// least one) for express and feed loads, one ad for full-screen, reward and splash loads, and
// answers on the main thread; a slot without a code id fails with NO_CODE_ID.
package t1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdNativeLoader {
    public static final int NO_CODE_ID = 40006;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public AdNativeLoader(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<NativeFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(FullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<ExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(RewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(RewardVideoAd ad);
    }

    public interface SplashLoadListener {
        void onSplashLoadSuccess(SplashAd ad);

        void onSplashLoadFail(AdError error);

        void onSplashRenderSuccess(SplashAd ad);

        void onSplashRenderFail(SplashAd ad, AdError error);
    }

    private interface Failure {
        void onError(int code, String message);
    }

    /**
     * In this stub every load is answered from ads built on the device, posted to the main thread,
     * with no network request, whereas a real ad network loader fetches its ads from a server. The
     * only failure here is an empty code id; a real loader can also fail on network errors or when
     * no ad is available.
     */
    private static void answer(AdSlot slot, Failure failure, Runnable load) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                failure.onError(NO_CODE_ID, "code id is empty");
            } else {
                load.run();
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<ExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new ExpressAd(slot, i, context));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            FullScreenVideoAd ad = new FullScreenVideoAd(slot, 0, context);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<NativeFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new NativeFeedAd(slot, i, context));
            }
            listener.onFeedAdLoad(ads);
        });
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
            SplashAd ad = new SplashAd(slot, 0, context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
