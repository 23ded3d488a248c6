/*
 * Built through Builder, whose setters write straight into one config object; mMediaKey is the key
 * RequestFactory.signer() signs with.
 */
package com.tapsdk.tapad.group;

/** The app's aggregator settings: its media id, name and key, debug flag and privacy controller. */
public class DirichletAdConfig {
    public long mMediaId;
    public String mMediaName;
    public String mMediaKey;
    public boolean mIsDebug;
    public DirichletAdCustomController mCustomController;

    public static class Builder {
        /**
         * build() returns this same object each time, so setters called after build change configs
         * already handed out.
         */
        private final DirichletAdConfig config = new DirichletAdConfig();

        public Builder() {
            // Default controller, which allows everything unless withCustomController replaces it;
            // passing null there leaves the field null.
            config.mCustomController = new DirichletAdCustomController();
        }

        public Builder withMediaId(long mediaId) {
            config.mMediaId = mediaId;
            return this;
        }

        public Builder withMediaName(String mediaName) {
            config.mMediaName = mediaName;
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            config.mMediaKey = mediaKey;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            config.mIsDebug = debug;
            return this;
        }

        public Builder withCustomController(DirichletAdCustomController controller) {
            config.mCustomController = controller;
            return this;
        }

        public DirichletAdConfig build() {
            return config;
        }
    }
}
