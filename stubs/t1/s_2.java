// Stand-in for the ad network SDK's init config and its builder.
package t1;

import adsdk.AppIdProvider;

public class s_2 implements AppIdProvider {
    public String appId;
    public String appName;
    public int theme;
    public boolean allowShowNotify;
    public boolean debug;
    /** Network type codes on which downloads may start directly. */
    public int[] directDownloadNetworkTypes;
    public boolean supportMultiProcess;
    public e0_2 customController;

    @Override
    public String getAppId() {
        return appId;
    }

    public static class b_2 {
        private final s_2 config = new s_2();

        public b_2 b(String appId) {
            config.appId = appId;
            return this;
        }

        public b_2 c(String appName) {
            config.appName = appName;
            return this;
        }

        public b_2 i(int theme) {
            config.theme = theme;
            return this;
        }

        public b_2 a(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public b_2 f(boolean debug) {
            config.debug = debug;
            return this;
        }

        public b_2 g(int[] directDownloadNetworkTypes) {
            config.directDownloadNetworkTypes = directDownloadNetworkTypes;
            return this;
        }

        public b_2 h(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public b_2 e(e0_2 customController) {
            config.customController = customController;
            return this;
        }

        public s_2 d() {
            return config;
        }
    }
}
