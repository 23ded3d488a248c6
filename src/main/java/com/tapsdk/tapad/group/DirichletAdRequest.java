package com.tapsdk.tapad.group;

/**
 * One ad request: the space, and what the adapters read of it. Express view sizes are in px, image
 * sizes as the network takes them.
 */
public class DirichletAdRequest {
    public long spaceId;
    public float expressViewAcceptedWidth, expressViewAcceptedHeight;
    public int expressImageAcceptedWidth, expressImageAcceptedHeight;
    public int rewardAmount;
    public String rewardName, extra1, userId;

    public static class Builder {
        private final DirichletAdRequest request = new DirichletAdRequest();

        public Builder withSpaceId(long spaceId) {
            request.spaceId = spaceId;
            return this;
        }

        public Builder withExpressViewAcceptedSize(float width, float height) {
            request.expressViewAcceptedWidth = width;
            request.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder withExpressImageAcceptedSize(int width, int height) {
            request.expressImageAcceptedWidth = width;
            request.expressImageAcceptedHeight = height;
            return this;
        }

        public Builder withRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder withRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder withExtra1(String extra1) {
            request.extra1 = extra1;
            return this;
        }

        public Builder withUserId(String userId) {
            request.userId = userId;
            return this;
        }

        public DirichletAdRequest build() {
            return request;
        }
    }
}
