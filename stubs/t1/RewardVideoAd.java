// Stand-in for the ad network SDK's reward video ad: showing it plays through on the main thread
// (show, video complete, reward verified with the slot's amount and name, close), or, when
// skipNext is set (by a test), is skipped and closed without reward.
package t1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import adsdk.MediaInfoAd;

public class RewardVideoAd extends MediaInfoAd {
    /** The next show is skipped by the user. */
    public static volatile boolean skipNext;
    private RewardInteractionListener listener;

    public RewardVideoAd(AdSlot slot, int index, Context context) {
        super(slot, index, context);
    }

    public interface RewardInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final boolean skip = skipNext;
        skipNext = false;
        main.post(() -> {
            listener.onAdShow();
            if (skip) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            }
            listener.onAdClose();
        });
    }
}
