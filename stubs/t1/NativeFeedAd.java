// Stand-in for the ad network SDK's feed ad under its long name: t1.h0_2 (adsdk.VideoAd).
package t1;

import android.content.Context;

public class NativeFeedAd extends h0_2 {
    public NativeFeedAd(t1.b_2 slot, int index, Context context) {
        super(slot, index, context);
    }
}
