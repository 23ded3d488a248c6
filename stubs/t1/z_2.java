// Stand-in for the ad network SDK's entry point: init with a config, start with a callback, version,
// and the ad loader.
package t1;

import android.content.Context;
import android.text.TextUtils;

import adsdk.AppConfig;

public class z_2 {
    private static final z_2 INSTANCE = new z_2();
    /** The config of the last init. */
    public static volatile s_2 config;

    public static z_2 a() {
        return INSTANCE;
    }

    /** A loader of ads for this context. */
    public y_2 createAdNative(Context context) {
        return new y_2(context);
    }

    public String getSDKVersion() {
        return "7.4.2.2";
    }

    /** Init: keeps the config; its app id becomes the SDK's app id (AppConfig). */
    public static void b(Context context, s_2 config) {
        z_2.config = config;
        AppConfig.appIdProvider = config;
    }

    /** Start: fails (4000) without an init or an app id, else succeeds; answers on the calling thread. */
    public static void d(a_2 callback) {
        s_2 current = config;
        if (current == null || TextUtils.isEmpty(current.appId)) {
            callback.fail(4000, "app id is empty");
        } else {
            callback.success();
        }
    }

    /** The start result. */
    public interface a_2 {
        void fail(int code, String message);

        void success();
    }
}
