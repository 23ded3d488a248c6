// Stand-in for the ad network SDK's dislike: the callback told of the reason the user picks.
package t1;

public interface DislikeInteraction {
    interface Callback {
        void onShow();

        void onSelected(int position, String reason, boolean enforce);

        void onCancel();
    }
}
