/*
 * A plain, serializable carrier for what a reward page shows of one ad, filled through its Builder
 * and passed along in an intent extra. The Builder writes straight into one instance it owns, and
 * build hands out that same instance, so the page gets exactly the values set; anything never set
 * stays null or false.
 */
package com.tapsdk.tapad.group.config;

import java.io.Serializable;

/** What a reward page shows of a native ad, passed to it in the intent. The logo is PNG bytes. */
public class DirichletAdInfo implements Serializable {
    /**
     * Any of these may be null when its with-call was skipped; the reward page reads them as they
     * are.
     */
    public String title, description, appVersion, developerName, functionDescUrl, privacyUrl, permissionUrl, adIconUrl;
    public boolean isAppAd;
    public byte[] adLogoBitmap;

    public static class Builder {
        /**
         * One instance per Builder: build returns this same object every time, and a with-call
         * made after build still changes what was built.
         */
        private final DirichletAdInfo info = new DirichletAdInfo();

        public Builder withTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder withDescription(String description) {
            info.description = description;
            return this;
        }

        public Builder withAppVersion(String appVersion) {
            info.appVersion = appVersion;
            return this;
        }

        public Builder withDeveloperName(String developerName) {
            info.developerName = developerName;
            return this;
        }

        public Builder withFunctionDescUrl(String functionDescUrl) {
            info.functionDescUrl = functionDescUrl;
            return this;
        }

        public Builder withPrivacyUrl(String privacyUrl) {
            info.privacyUrl = privacyUrl;
            return this;
        }

        public Builder withPermissionUrl(String permissionUrl) {
            info.permissionUrl = permissionUrl;
            return this;
        }

        public Builder withIsAppAd(boolean isAppAd) {
            info.isAppAd = isAppAd;
            return this;
        }

        public Builder withAdIconUrl(String adIconUrl) {
            info.adIconUrl = adIconUrl;
            return this;
        }

        public Builder withAdLogoBitmap(byte[] adLogoBitmap) {
            info.adLogoBitmap = adLogoBitmap;
            return this;
        }

        public DirichletAdInfo build() {
            return info;
        }
    }
}
