/*
 * Assembles the aggregator's config-server traffic: device, app and SDK description objects from
 * Build and the package manager, protobuf POST builders, and signatures keyed by the media key of
 * the aggregator config. signer() depends on DirichletConfigManager already holding a config, so
 * signing only works after the aggregator is configured; the request builders can be used at any
 * time.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Build;

import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletSdk;
import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.group.entities.AdnDevice;
import com.tapsdk.tapad.group.entities.AppObject;
import com.tapsdk.tapad.group.entities.DeviceObject;
import com.tapsdk.tapad.group.entities.SdkObject;
import com.tapsdk.tapad.group.utils.DirichletADLogger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the aggregator's requests to the config server: the device, app and SDK objects, the
 * protobuf POST and its signature header, and the HTTP client that sends them.
 */
public final class RequestFactory {
    public static final String SIGN_HEADER = "X-Sign";
    public final DeviceInfo deviceInfo = new DeviceInfo();
    public final AppInfo appInfo = new AppInfo();
    /**
     * One client per factory instance, separate from SharedHttpClient's client.
     */
    public final OkHttpClient httpClient = new OkHttpClient();

    public static SdkObject buildSdkObject() {
        return new SdkObject().setVersion(DirichletSdk.getVersion());
    }

    /** A signer keyed by the configured media key, or null before the aggregator has a config. */
    public static RequestSigner signer() {
        DirichletAdConfig config = DirichletConfigManager.getInstance().adConfig;
        // A new signer per call, so each one carries the current time in milliseconds.
        return config == null ? null : new RequestSigner(System.currentTimeMillis(), config.mMediaKey);
    }

    /** Signs the URL into the signature header. */
    public static void addHeaders(String url, Request.Builder builder) {
        // Any failure here, including a null signer before a config exists, is logged and the
        // builder is left without the signature header.
        try {
            builder.header(SIGN_HEADER, signer().sign(url));
        } catch (Exception e) {
            DirichletADLogger.e("签名失败：" + e.getMessage());
        }
    }

    /** A protobuf POST to a config server path with its signature header (none when sign is null). */
    public static Request.Builder post(String path, byte[] body, String sign) {
        // The body is sent as-is with content type application/x-protobuf; the caller supplies
        // sign, which is not computed here.
        Request.Builder builder = new Request.Builder().url(ApiHosts.join(ApiHosts.CONFIG_HOST, path))
                .post(RequestBody.create(MediaType.parse("application/x-protobuf"), body));
        return sign == null ? builder : builder.header(SIGN_HEADER, sign);
    }

    public static final class DeviceInfo {
        public DeviceObject toDeviceObject() {
            // Read from android.os.Build on each call, so nothing is cached.
            return new DeviceObject().setOsVersion(Build.VERSION.RELEASE).setModel(Build.MODEL).setBrand(Build.BRAND);
        }

        public AdnDevice toAdnDevice() {
            return new AdnDevice().setManufacturer(Build.MANUFACTURER).setApiLevel(Build.VERSION.SDK_INT);
        }
    }

    public static final class AppInfo {
        public AppObject toAppObject() {
            AppObject app = new AppObject();
            // Without an application context only an empty AppObject is returned.
            Context context = AppContextHolder.applicationContext;
            if (context != null) {
                app.setPackageName(context.getPackageName());
                try {
                    // String.valueOf turns a null versionName into "null"; a lookup failure leaves
                    // the version unset and keeps the package name.
                    app.setVersionName(String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
                } catch (Exception e) {
                }
            }
            return app;
        }
    }
}
