// Stand-in for the ad network SDK's init config and its builder.
package t1;

import adsdk.AppIdProvider;

public class AdConfig implements AppIdProvider {
    public String appId;
    public String appName;
    public int theme;
    public boolean allowShowNotify;
    public boolean debug;
    /** Network type codes on which downloads may start directly. */
    public int[] directDownloadNetworkTypes;
    public boolean supportMultiProcess;
    public CustomController customController;

    @Override
    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final AdConfig config = new AdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setTheme(int theme) {
            config.theme = theme;
            return this;
        }

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setDirectDownloadNetworkTypes(int[] directDownloadNetworkTypes) {
            config.directDownloadNetworkTypes = directDownloadNetworkTypes;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setCustomController(CustomController customController) {
            config.customController = customController;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
