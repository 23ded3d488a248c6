// Stand-in for the ad network SDK's native ad type and its interaction listener (click, creative
// click, show).
package adsdk;

import android.view.View;

public interface NativeAd {
    interface InteractionListener {
        void onAdClicked(View view, NativeAd ad);

        void onAdCreativeClick(View view, NativeAd ad);

        void onAdShow(NativeAd ad);
    }
}
