/*
 * Plain holder of request fields that the app fills and the load runnables read. The Builder sets
 * only the space id, so every other field keeps its default unless it is set directly.
 */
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
        /**
         * Each Builder fills one request, and build returns that same object without copying it.
         */
        private final DirichletAdRequest request = new DirichletAdRequest();

        public Builder withSpaceId(long spaceId) {
            request.spaceId = spaceId;
            return this;
        }

        public DirichletAdRequest build() {
            return request;
        }
    }
}
