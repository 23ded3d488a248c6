// Stand-in for the ad network SDK's entry point: init with a config, start with a callback, version,
// and the ad loader.
package t1;

import android.content.Context;
import android.text.TextUtils;

import adsdk.AppConfig;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /** The config of the last init. */
    public static volatile AdConfig config;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** A loader of ads for this context. */
    public AdNativeLoader createAdNative(Context context) {
        return new AdNativeLoader(context);
    }

    public String getSDKVersion() {
        return "7.4.2.2";
    }

    /** Init: keeps the config; its app id becomes the SDK's app id (AppConfig). */
    public static void init(Context context, AdConfig config) {
        AdManager.config = config;
        AppConfig.appIdProvider = config;
    }

    /** Start: fails (4000) without an init or an app id, else succeeds; answers on the calling thread. */
    public static void start(InitCallback callback) {
        AdConfig current = config;
        if (current == null || TextUtils.isEmpty(current.appId)) {
            callback.fail(4000, "app id is empty");
        } else {
            callback.success();
        }
    }

    /** The start result. */
    public interface InitCallback {
        void fail(int code, String message);

        void success();
    }
}
