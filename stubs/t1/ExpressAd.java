// Stand-in for the ad network SDK's express ad (banner and express feed): a view rendered at the
// slot's size, shown once attached, a click starts the app download, its "×" is the dislike.
package t1;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import adsdk.MediaInfoAd;

public class ExpressAd extends MediaInfoAd {
    /** The view's interaction type: an app download. */
    public static final int INTERACTION_DOWNLOAD = 4;
    private InteractionListener interactionListener;
    private final List<DislikeInteraction.Callback> dislikeCallbacks = new ArrayList<>();
    private FrameLayout view;

    public ExpressAd(AdSlot slot, int index, Context context) {
        super(slot, index, context);
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    /** Every callback set is told of a dislike. */
    public void setDislikeCallback(Activity activity, DislikeInteraction.Callback callback) {
        dislikeCallbacks.add(callback);
    }

    /** Builds the view at the slot's size in dp (50 dp high when the height is 0). */
    public void render() {
        if (view == null) {
            float density = context.getResources().getDisplayMetrics().density;
            float height = slot.expressHeight > 0 ? slot.expressHeight : 50;
            view = new FrameLayout(context);
            View creative = placeholder(context, 0xFF1E6FD9, "广告 " + slot.codeId);
            creative.setOnClickListener(v -> {
                interactionListener.onAdClicked(view, INTERACTION_DOWNLOAD);
                startDownload();
            });
            view.addView(creative, new FrameLayout.LayoutParams(-1, (int) (height * density)));
            View dislike = placeholder(context, 0xFF555555, "×");
            dislike.setOnClickListener(v -> {
                for (DislikeInteraction.Callback callback : new ArrayList<>(dislikeCallbacks)) {
                    callback.onSelected(0, "不感兴趣", false);
                }
            });
            view.addView(dislike, new FrameLayout.LayoutParams((int) (24 * density), (int) (24 * density), Gravity.TOP | Gravity.END));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    interactionListener.onAdShow(view, INTERACTION_DOWNLOAD);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        interactionListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight > 0 ? slot.expressHeight : 50);
    }

    public View getExpressAdView() {
        return view;
    }
}
