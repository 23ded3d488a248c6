// Stand-in for the ad network SDK's native ad type under its short name; its listener takes the
// ad as m0_2 and is told through adsdk.NativeAd's listener.
package t1;

import android.view.View;

import adsdk.NativeAd;

public interface m0_2 extends NativeAd {
    interface a_2 extends NativeAd.InteractionListener {
        void onAdClicked(View view, m0_2 ad);

        void onAdCreativeClick(View view, m0_2 ad);

        void onAdShow(m0_2 ad);

        @Override
        default void onAdClicked(View view, NativeAd ad) {
            onAdClicked(view, (m0_2) ad);
        }

        @Override
        default void onAdCreativeClick(View view, NativeAd ad) {
            onAdCreativeClick(view, (m0_2) ad);
        }

        @Override
        default void onAdShow(NativeAd ad) {
            onAdShow((m0_2) ad);
        }
    }
}
