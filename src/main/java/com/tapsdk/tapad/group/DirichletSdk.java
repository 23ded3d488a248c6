/*
 * Starts the aggregator. init stores the app's config in DirichletConfigManager and sends a signed
 * media config request through the manager's HTTP client. On any outcome it hands the per-network
 * configs it got, possibly none, to startAdapters. startAdapters builds one MediaConfig per
 * network from the server entry and the app config. It starts each adapter through
 * initAdapterAsync with three shared counters, from which notifyInitIfDone decides when to tell
 * the wrapping listener. That wrapper runs loadFromAssets before telling the app of success.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.AppContextHolder;
import com.tapsdk.tapad.RequestFactory;
import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.group.config.GlobalSettingsManager;
import com.tapsdk.tapad.group.config.MediaConfig;
import com.tapsdk.tapad.group.entities.AdnMediaConfig;
import com.tapsdk.tapad.group.entities.MediaConfigRequest;
import com.tapsdk.tapad.group.entities.MediaConfigResponse;
import com.tapsdk.tapad.group.utils.DirichletADLogger;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The aggregator's entry: init with the app's config, and its version. */
public final class DirichletSdk {
    private static final int VERSION = 40204008;

    public interface InitListener {
        void onInitSuccess();

        void onInitFail(int code, String msg);
    }

    public static int getVersion() {
        return VERSION;
    }

    /** Keeps a network SDK's version and its adapter's version for the init events. */
    public static void sedThirdSdkVersion(AdNetworkType adNetworkType, String sdkVersion, String adapterVersion) {
        GlobalSettingsManager.getInstance().setThirdSdkVersion(adNetworkType, sdkVersion, adapterVersion);
    }

    /**
     * Keeps the config, asks the config server for the media's config at each network and starts
     * each network's adapter. Once all adapters have answered, a success loads the space config
     * (loadFromAssets) and the listener is told; no network initialised is onInitFail(-1, ...).
     */
    public static void init(Context context, final DirichletAdConfig config, final InitListener listener) {
        // From here on the application context from AppContextHolder is used, for the adapters and
        // for loadFromAssets, instead of the caller's context.
        AppContextHolder.init(context);
        final Context appContext = AppContextHolder.applicationContext;
        final DirichletConfigManager manager = DirichletConfigManager.getInstance();
        manager.adConfig = config;
        // Success first runs loadFromAssets and then tells the app; a null app listener is allowed
        // on both paths.
        final InitListener ready = new InitListener() {
            @Override
            public void onInitSuccess() {
                manager.loadFromAssets(appContext, config);
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onInitFail(int code, String msg) {
                if (listener != null) {
                    listener.onInitFail(code, msg);
                }
            }
        };
        MediaConfigRequest request = new MediaConfigRequest().setMediaId(config.mMediaId)
                .setDevice(manager.requestFactory.deviceInfo.toDeviceObject())
                .setApp(manager.requestFactory.appInfo.toAppObject())
                .setSdk(RequestFactory.buildSdkObject());
        // A failed signature is only logged: the request is still sent, with a null sign.
        String sign = null;
        try {
            sign = RequestFactory.signer().encryptMediaRequest(request);
        } catch (Exception e) {
            DirichletADLogger.e("签名失败：" + e.getMessage());
        }
        // enqueue runs the request on OkHttp's threads, so init returns at once and the callbacks
        // below run there.
        manager.requestFactory.httpClient.newCall(RequestFactory.post("/sdk-config/sdk_media_config", request.toByteArray(), sign).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DirichletADLogger.e("媒体配置请求失败：" + e.getMessage());
                // A failed request still goes through startAdapters with an empty list, so the
                // listener is answered by its empty case.
                startAdapters(appContext, config, Collections.<AdnMediaConfig>emptyList(), ready);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                List<AdnMediaConfig> medias;
                // try-with-resources closes the response on every path, parse failures included.
                try (Response body = response) {
                    // A non-2xx status becomes an exception so that it takes the same fallback as
                    // a parse error: an empty network list.
                    if (!body.isSuccessful()) {
                        throw new IOException("HTTP " + body.code());
                    }
                    medias = MediaConfigResponse.parseFrom(body.body().bytes()).getMediaConfigsList();
                } catch (Exception e) {
                    DirichletADLogger.e("媒体配置请求失败：" + e.getMessage());
                    medias = Collections.emptyList();
                }
                startAdapters(appContext, config, medias, ready);
            }
        });
    }

    private static void startAdapters(Context context, DirichletAdConfig config, List<AdnMediaConfig> medias, InitListener listener) {
        DirichletConfigManager manager = DirichletConfigManager.getInstance();
        // Starts at the number of networks. All three counters are shared by every
        // initAdapterAsync call, so each adapter's answer updates the same state.
        AtomicInteger pendingCount = new AtomicInteger(medias.size());
        AtomicBoolean allStarted = new AtomicBoolean(true);
        AtomicInteger initCount = new AtomicInteger(0);
        // With no networks no adapter would ever call notifyInitIfDone, so it is called here
        // directly with a count of zero.
        if (medias.isEmpty()) {
            manager.notifyInitIfDone(pendingCount, allStarted, initCount, listener);
        }
        for (AdnMediaConfig media : medias) {
            MediaConfig mediaConfig = new MediaConfig();
            mediaConfig.mediaId = media.getMediaId();
            // Name, debug flag and custom controller come from the app's config; the other fields
            // come from the server's entry for this network.
            mediaConfig.mediaName = config.mMediaName;
            mediaConfig.debug = config.mIsDebug;
            mediaConfig.customController = config.mCustomController;
            mediaConfig.theme = media.getTheme();
            mediaConfig.allowShowNotify = media.getAllowShowNotify();
            mediaConfig.supportMultiProcess = media.getSupportMultiProcess();
            mediaConfig.sdkVersionNoLimited = media.getSdkVersionNoLimited();
            mediaConfig.directDownloadNetworkType = media.getDirectDownloadNetworkType();
            // getAdNetworkForValue maps the server's network value to the enum that selects the
            // adapter.
            manager.initAdapterAsync(pendingCount, allStarted, initCount, context, AdNetworkType.getAdNetworkForValue(media.getAdNetwork()), mediaConfig, listener);
        }
    }
}
