// Stand-in for the ad network SDK's ad slot (also named t1.AdSlot): the code id and what a load
// asks for, built by b_3.
package t1;

public class b_2 {
    public String codeId;
    public int adCount = 1;
    /** Express view size in dp; image size in px. */
    public float expressWidth, expressHeight;
    public int imageWidth, imageHeight;
    public boolean supportDeepLink;
    public w_2 loadType = w_2.LOAD;
    public int rewardAmount;
    public String rewardName, mediaExtra, userId;

    public static class b_3 {
        private final b_2 slot = new b_2();

        public b_3 g(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public b_3 h(int width, int height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public b_3 k(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public b_3 s(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public b_3 b(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public b_3 d(w_2 loadType) {
            slot.loadType = loadType;
            return this;
        }

        public b_2 a() {
            return slot;
        }
    }
}
