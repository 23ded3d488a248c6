// Stand-in for the ad network SDK's feed ad: adsdk.VideoAd under the name its loads give.
package t1;

import android.content.Context;

import adsdk.VideoAd;

public class NativeFeedAd extends VideoAd {
    public NativeFeedAd(AdSlot slot, int index, Context context) {
        super(slot, index, context);
    }
}
