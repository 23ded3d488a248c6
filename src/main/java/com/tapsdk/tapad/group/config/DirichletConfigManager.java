/*
 * Singleton that fetches ad-space settings from the config server, turns each protobuf response
 * into cached per-space and per-code settings, and starts ad-network adapters by reflection. A
 * request lists the spaces, the update time cached for each, and device, app and SDK data, then
 * posts them asynchronously. The reply goes to parseSpaceConfigResponse, which builds one
 * AdSpaceConfig per space plus a list of code configs, and cacheSpaceConfig stores both keyed by
 * space id. Code configs are kept only for networks already present in mediaConfigs, so those must
 * be filled before a response is parsed. Adapter start-up shares three counters across worker
 * threads, and notifyInitIfDone reports the outcome once nothing is pending and every start has
 * been issued.
 */
package com.tapsdk.tapad.group.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tapsdk.tapad.AdExtParser;
import com.tapsdk.tapad.AdapterInitListener;
import com.tapsdk.tapad.ApiHosts;
import com.tapsdk.tapad.BidType;
import com.tapsdk.tapad.CloseImageConfig;
import com.tapsdk.tapad.EventReporter;
import com.tapsdk.tapad.ExposureCondition;
import com.tapsdk.tapad.RequestFactory;
import com.tapsdk.tapad.SensorConfig;
import com.tapsdk.tapad.SpaceConfigCallback;
import com.tapsdk.tapad.UrlUtils;
import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.AdType;
import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletAdNative;
import com.tapsdk.tapad.group.DirichletSdk;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.entities.AdSpaceBitConfig;
import com.tapsdk.tapad.group.entities.AdnDevice;
import com.tapsdk.tapad.group.entities.AppObject;
import com.tapsdk.tapad.group.entities.DeviceObject;
import com.tapsdk.tapad.group.entities.SdkObject;
import com.tapsdk.tapad.group.entities.SpaceConfigRequest;
import com.tapsdk.tapad.group.entities.SpaceConfigResponse;
import com.tapsdk.tapad.group.utils.DirichletADLogger;
import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DirichletConfigManager {
    private static final String ASSETS_FILE_NAME = "dirichlet_ad_sdk_config.json";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object
     * to another thread.
     */
    public static volatile DirichletConfigManager instance;
    /**
     * Must be set before requestSpaceConfig runs, because that method reads its media id without a
     * null check.
     */
    public DirichletAdConfig adConfig;
    public final RequestFactory requestFactory = new RequestFactory();
    /**
     * Maps an AdNetworkType to its MediaConfig; parseSpaceConfigResponse drops any code whose
     * network has no entry here.
     */
    public final ConcurrentHashMap mediaConfigs = new ConcurrentHashMap<>();
    /**
     * Maps a boxed Long space id to its AdSpaceConfig; long ids are autoboxed on every lookup, so
     * keys match the Long ids passed to requestSpaceConfig.
     */
    public final ConcurrentHashMap spaceConfigs = new ConcurrentHashMap<>();
    /**
     * Maps the same space id to the list of AdCodeBitConfig built for that space; it is written
     * together with spaceConfigs.
     */
    public final ConcurrentHashMap spaceCodeConfigs = new ConcurrentHashMap<>();
    /**
     * Maps each network to the package prefix where its adapter holder class is looked up; a
     * network without an entry cannot be started.
     */
    public final HashMap adapterClassNames = new HashMap<>();

    public DirichletConfigManager() {
        adapterClassNames.put(AdNetworkType.AD_TT, "com.tapsdk.tapad.lib_csjadapter");
        adapterClassNames.put(AdNetworkType.AD_GDT, "com.tapsdk.tapad.lib_gdtadapter");
        adapterClassNames.put(AdNetworkType.AD_TAP, "com.tapsdk.tapad.lib_tapadadapter");
        adapterClassNames.put(AdNetworkType.AD_IQY, "com.tapsdk.tapad.lib_iqyadapter");
    }

    /**
     * First check skips the lock once the instance exists; the second check inside the lock stops
     * two threads that both saw null from creating two managers.
     */
    public static DirichletConfigManager getInstance() {
        if (instance == null) {
            synchronized (DirichletConfigManager.class) {
                if (instance == null) {
                    instance = new DirichletConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the bundled JSON file, finds the media_config entry whose media_id equals the decimal
     * text of config.mMediaId, and requests configs for that entry's space ids. Any failure, such
     * as a missing file, a missing key or a non-numeric space id, is caught and ignored, so
     * nothing is requested.
     */
    public final void loadFromAssets(@NonNull final Context context, @NonNull final DirichletAdConfig config) {
        try {
            InputStream input = context.getAssets().open(ASSETS_FILE_NAME);
            // The buffer is sized from available() and filled by one read call.
            byte[] bytes = new byte[input.available()];
            input.read(bytes);
            input.close();

            JSONObject configObject = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            JSONArray mediaConfigArray = configObject.getJSONArray("media_config");
            for (int i = 0; i < mediaConfigArray.length(); i++) {
                JSONObject currentMediaObject = mediaConfigArray.getJSONObject(i);
                Object mediaId = currentMediaObject.get("media_id");
                if (mediaId.equals(String.valueOf(config.mMediaId))) {
                    JSONArray spaceListObject = currentMediaObject.getJSONArray("space_id_list");
                    final List<Long> spaceIds = new ArrayList<>();
                    for (int j = 0; j < spaceListObject.length(); j++) {
                        // Space ids are stored as strings in the JSON and parsed to Long, for
                        // example "1001" becomes 1001L.
                        spaceIds.add(Long.valueOf(spaceListObject.getString(j)));
                    }
                    // Timestamp 0 is passed through to parseSpaceConfigResponse on success, so
                    // each asset-triggered config gets timestamp 0.
                    requestSpaceConfig(spaceIds, 0, new SpaceConfigCallback.Listener() {
                        // Captured when the listener is created, right before the request is sent,
                        // so delay covers the network round trip.
                        public final long startTime = System.currentTimeMillis();
                        public final HashMap params = new HashMap();

                        {
                            params.put("ad_space_id", spaceIds.toString());
                        }

                        @Override
                        public final void onSuccess(SpaceConfigResponse response) {
                            // Event 13 carries the space id list and the elapsed milliseconds.
                            params.put("delay", System.currentTimeMillis() - startTime);
                            EventReporter.getInstance().report(13, params);
                            // No specific ad type is known for an asset-triggered load, so UNKOWN
                            // is recorded as the request ad type on every code.
                            parseSpaceConfigResponse(response, 0, AdType.UNKOWN);
                        }

                        @Override
                        public final void onFail(Exception e) {
                            // Event 14 carries the error code, message, stack trace and delay.
                            params.put("error_code", DirichletAdNative.ERROR_SPACE_CONFIG);
                            params.put("error_msg", e.getMessage());
                            params.put("error_stack_trace", Arrays.toString(e.getStackTrace()));
                            params.put("delay", System.currentTimeMillis() - startTime);
                            EventReporter.getInstance().report(14, params);
                        }
                    });
                    // Only the first matching media entry is used; later entries with the same id
                    // are never read.
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized with the parser so the pair of map writes for one space happens together. If a
     * cached config has the same updateTime, both the old config and its old code list are kept
     * and the new ones are discarded; otherwise both maps are overwritten.
     */
    public final synchronized void cacheSpaceConfig(AdSpaceConfig config, ArrayList list) {
        if (spaceConfigs.containsKey(config.spaceId)) {
            AdSpaceConfig cachedConfig = (AdSpaceConfig) spaceConfigs.get(config.spaceId);
            Objects.requireNonNull(cachedConfig);
            if (cachedConfig.updateTime == config.updateTime) {
                return;
            }
        }
        spaceConfigs.put(config.spaceId, config);
        spaceCodeConfigs.put(config.spaceId, list);
    }

    /**
     * Converts every space in the response into an AdSpaceConfig and its code list, then hands
     * each pair to cacheSpaceConfig. Zero or negative server values are replaced with defaults:
     * expire time 5, frequency 1, splash timeout 20000, gap time 30000 and code timeout 1000.
     */
    public final synchronized void parseSpaceConfigResponse(SpaceConfigResponse response, long timestamp, AdType adType) {
        for (AdSpaceBitConfig space : response.getSpaceConfigsList()) {
            ArrayList list = new ArrayList();
            // The space id arrives as a string and is parsed here; a non-numeric id throws and
            // stops the rest of the response.
            long spaceId = Long.parseLong(space.getSpaceId());
            int expireTime = space.getExpireTime();
            if (expireTime <= 0L) {
                expireTime = 5;
            }

            AdSpaceConfig spaceConfig = new AdSpaceConfig();
            spaceConfig.spaceId = spaceId;
            spaceConfig.enabled = space.getEnabled();
            spaceConfig.updateTime = space.getUpdateTime();
            spaceConfig.spaceName = space.getSpaceName();
            // The caller's timestamp is stored rather than a server value.
            spaceConfig.timestamp = timestamp;
            spaceConfig.expireTime = expireTime;
            int frequency = space.getFrequency();
            if (frequency <= 0) {
                frequency = 1;
            }

            spaceConfig.frequency = frequency;
            long splashTimeout = space.getSplashTimeout();
            if (splashTimeout <= 0L) {
                splashTimeout = 20000;
            }

            spaceConfig.splashTimeout = splashTimeout;
            long gapTime = space.getGapTime();
            if (gapTime <= 0L) {
                gapTime = 30000;
            }

            spaceConfig.gapTime = gapTime;
            spaceConfig.parallelCount = space.getParallelCount();
            spaceConfig.preload = space.getPreload();
            spaceConfig.strategyType = space.getStrategyType();
            spaceConfig.biddingEnabled = space.getBiddingEnabled();

            // Each code is filtered by network: with no MediaConfig for that network, the code is
            // skipped and the space is cached without it.
            for (com.tapsdk.tapad.group.entities.AdCodeBitConfig adCodeBitConfig : space.getAdCodeConfigsList()) {
                AdNetworkType codeNetworkType = AdNetworkType.getAdNetworkForValue(adCodeBitConfig.getAdNetwork().getNumber());
                MediaConfig networkMediaConfig = (MediaConfig) this.mediaConfigs.get(codeNetworkType);
                if (networkMediaConfig != null) {
                    String networkSpaceId = adCodeBitConfig.getNetworkSpaceId();
                    long codeId = adCodeBitConfig.getCodeId();
                    int bidTypeValue = adCodeBitConfig.getBidType();
                    BidType[] bidTypes = BidType.values();
                    int bidTypeCount = bidTypes.length;

                    // Unmatched bid types fall back to RTB
                    BidType bidType = BidType.RTB;
                    // Linear search by each enum's numeric value; the first match wins.
                    for (int index = 0; index < bidTypeCount; ++index) {
                        if (bidTypeValue == bidTypes[index].value) {
                            bidType = bidTypes[index];
                            break;
                        }
                    }

                    int priority = adCodeBitConfig.getPriority();
                    long timeout = adCodeBitConfig.getTimeout();
                    if (timeout <= 0L) {
                        timeout = 1000L;
                    }

                    AdNetworkType adNetworkType = AdNetworkType.getAdNetworkForValue(adCodeBitConfig.getAdNetwork().getNumber());
                    long price = adCodeBitConfig.getPrice();
                    int weight = adCodeBitConfig.getWeight();
                    AdType codeAdType = AdType.getAdTypeForValue(adCodeBitConfig.getAdType());
                    boolean cacheEnabled = adCodeBitConfig.getCacheEnabled();
                    long cacheTime = adCodeBitConfig.getCacheTime();
                    String ext = adCodeBitConfig.getExt();
                    SensorConfig sensorConfig = new SensorConfig();

                    // Parsed once here for the shake settings and screen_shot_delay; ext that is
                    // not valid JSON leaves extObject null and those fields at their defaults.
                    JSONObject extObject;
                    try {
                        extObject = new JSONObject(ext);
                    } catch (Exception e) {
                        extObject = null;
                    }

                    if (extObject != null) {
                        // All shake keys are read in one try, so a missing key stops reading
                        // there. For example, if is_shake is present but shake_params is missing,
                        // isShake is set and every axis setting keeps its default.
                        try {
                            sensorConfig.isShake = extObject.getBoolean("is_shake");
                            JSONObject shakeParams = extObject.getJSONObject("shake_params");
                            sensorConfig.xDegreeEnable = shakeParams.getBoolean("x_degree_enable");
                            sensorConfig.yDegreeEnable = shakeParams.getBoolean("y_degree_enable");
                            sensorConfig.zDegreeEnable = shakeParams.getBoolean("z_degree_enable");
                            sensorConfig.xSpeedEnable = shakeParams.getBoolean("x_speed_enable");
                            sensorConfig.ySpeedEnable = shakeParams.getBoolean("y_speed_enable");
                            sensorConfig.zSpeedEnable = shakeParams.getBoolean("z_speed_enable");
                            sensorConfig.xDegree = shakeParams.getInt("x_degree");
                            sensorConfig.yDegree = shakeParams.getInt("y_degree");
                            sensorConfig.zDegree = shakeParams.getInt("z_degree");
                            sensorConfig.xSpeed = shakeParams.getInt("x_speed");
                            sensorConfig.ySpeed = shakeParams.getInt("y_speed");
                            sensorConfig.zSpeed = shakeParams.getInt("z_speed");
                        } catch (Exception e) {
                        }
                    }

                    ExposureCondition exposureCondition = new ExposureCondition();

                    try {
                        // ext is parsed again here, so exposure settings are read independently of
                        // the shake block above.
                        JSONObject exposureObject = (new JSONObject(ext)).getJSONObject("exposure_condition");
                        long millis;
                        if (exposureObject.has("interval_milli")) {
                            millis = exposureObject.getLong("interval_milli");
                            // Intervals of 50 ms or less are ignored; for example 30 keeps the
                            // default, while 200 is stored.
                            if (millis > 50L) {
                                exposureCondition.intervalMilli = millis;
                            }
                        }

                        if (exposureObject.has("ad_area_percent")) {
                            // Each key present turns on its own check, so an absent key leaves
                            // that condition disabled.
                            exposureCondition.adAreaEnabled = true;
                            exposureCondition.adAreaPercent = exposureObject.getInt("ad_area_percent");
                        }

                        if (exposureObject.has("ad_display_milliseconds")) {
                            exposureCondition.adDisplayEnabled = true;
                            exposureCondition.adDisplayMilliseconds = exposureObject.getLong("ad_display_milliseconds");
                        }

                        if (exposureObject.has("screen_area_percent")) {
                            exposureCondition.screenAreaEnabled = true;
                            exposureCondition.screenAreaPercent = exposureObject.getInt("screen_area_percent");
                        }

                        if (exposureObject.has("ad_width_pixel")) {
                            exposureCondition.adWidthEnabled = true;
                            exposureCondition.adWidthPixel = exposureObject.getInt("ad_width_pixel");
                        }

                        if (exposureObject.has("video_play_milliseconds")) {
                            exposureCondition.videoPlayEnabled = true;
                            exposureCondition.videoPlayMilliseconds = exposureObject.getLong("video_play_milliseconds");
                        }
                    } catch (Exception e) {
                    }

                    sensorConfig.exposureCondition = exposureCondition;
                    // Stays null unless ext has inject_close_img with an integer display_delay.
                    CloseImageConfig closeImageConfig = null;

                    try {
                        int displayDelay = (new JSONObject(ext)).getJSONObject("inject_close_img").getInt("display_delay");
                        closeImageConfig = new CloseImageConfig();
                        closeImageConfig.displayDelay = displayDelay;
                    } catch (Exception e) {
                    }

                    sensorConfig.closeImageConfig = closeImageConfig;
                    // The raw ext string is also handed to AdExtParser, separate from the JSON
                    // fields read above.
                    sensorConfig.extInfo = AdExtParser.parse(ext);

                    try {
                        if (extObject != null && extObject.has("screen_shot_delay")) {
                            sensorConfig.screenShotDelay = extObject.getLong("screen_shot_delay");
                        }
                    } catch (Exception e) {
                    }

                    // Strategy type and report flag come from the space, not the code, so every
                    // code in a space shares them.
                    int strategyType = space.getStrategyType();
                    boolean reportEnabled = space.getReportEnabled();
                    String codeExt = adCodeBitConfig.getExt();
                    AdCodeBitConfig codeConfig = new AdCodeBitConfig();
                    codeConfig.adNetworkType = adNetworkType;
                    codeConfig.codeId = codeId;
                    codeConfig.networkSpaceId = networkSpaceId;
                    codeConfig.price = price;
                    codeConfig.timeout = timeout;
                    codeConfig.priority = priority;
                    codeConfig.bidType = bidType;
                    codeConfig.mediaConfig = networkMediaConfig;
                    codeConfig.spaceConfig = spaceConfig;
                    codeConfig.weight = weight;
                    codeConfig.cacheEnabled = cacheEnabled;
                    codeConfig.cacheTime = cacheTime;
                    codeConfig.adType = codeAdType;
                    codeConfig.sensorConfig = sensorConfig;
                    codeConfig.strategyType = strategyType;
                    // Records the ad type that triggered this request, next to the code's own ad
                    // type from the server.
                    codeConfig.requestAdType = adType;
                    codeConfig.reportEnabled = reportEnabled;
                    codeConfig.ext = codeExt;
                    list.add(codeConfig);
                }
            }
            // Called even when no code survived the network filter, so a space can be cached with
            // an empty list.
            cacheSpaceConfig(spaceConfig, list);
        }

    }

    /**
     * Sends the space ids and their cached update times to the config server, and the server can
     * use the times to tell which spaces are stale. The call returns at once; the reply reaches
     * the listener through SpaceConfigCallback on the HTTP client's thread.
     */
    public final void requestSpaceConfig(List<Long> spaceIds, long timestamp, SpaceConfigCallback.Listener callback) {
        HashMap cachedSpaceTimestamps = new HashMap<>();

        for (Long spaceId : spaceIds) {
            // A space not yet cached is sent with update time 0.
            long cachedTimestamp = spaceConfigs.containsKey(spaceId) ? ((AdSpaceConfig) spaceConfigs.get(spaceId)).updateTime : 0L;
            cachedSpaceTimestamps.put(spaceId, cachedTimestamp);
        }

        RequestFactory factory = requestFactory;
        long mediaId = adConfig.mMediaId;
        JSONObject settingsObject = new JSONObject();
        String settings = null;

        try {
            // If the global settings cannot be put into JSON, settings stays null and is sent as
            // an empty string below.
            settingsObject.put("media_global_settings", GlobalSettingsManager.getInstance().getMediaGlobalSettings());
            settings = settingsObject.toString();
        } catch (Exception e) {
        }
        GeneratedMessageLite.Builder<SpaceConfigRequest> builder = SpaceConfigRequest.newBuilder();

        // Protobuf lite builders need copyOnWrite before each direct write to the instance, so the
        // builder's message is not shared with one already built.
        builder.copyOnWrite();
        SpaceConfigRequest.setMediaId(builder.instance, mediaId);

        builder.copyOnWrite();
        SpaceConfigRequest.getMutableSpaceTimestampMap(builder.instance).putAll(cachedSpaceTimestamps);

        DeviceObject deviceObject = factory.deviceInfo.toDeviceObject();
        builder.copyOnWrite();
        SpaceConfigRequest.setDevice(builder.instance, deviceObject);

        AppObject appObject = factory.appInfo.toAppObject();
        builder.copyOnWrite();
        SpaceConfigRequest.setApp(builder.instance, appObject);

        SdkObject sdkObject = RequestFactory.buildSdkObject();
        builder.copyOnWrite();
        SpaceConfigRequest.setSdk(builder.instance, sdkObject);

        builder.copyOnWrite();
        SpaceConfigRequest.setTimestamp(builder.instance, timestamp);
        AdnDevice adnDevice = factory.deviceInfo.toAdnDevice();

        builder.copyOnWrite();
        SpaceConfigRequest.setAdnDevice(builder.instance, adnDevice);
        if (settings == null) {
            settings = "";
        }

        builder.copyOnWrite();
        SpaceConfigRequest.setMediaGlobalSettings(builder.instance, settings);
        SpaceConfigRequest requestMessage = builder.build();
        // No query parameters are added; appendParams gets an empty map.
        String url = UrlUtils.appendParams(ApiHosts.join(ApiHosts.CONFIG_HOST, "/sdk-config/sdk_space_config"), new HashMap());
        Request.Builder requestBuilder = (new Request.Builder()).url(url);
        // Headers are added from the final URL, so the URL must be fully built first.
        RequestFactory.addHeaders(url, requestBuilder);
        MediaType mediaType = MediaType.parse("application/x-protobuf");
        Objects.requireNonNull(mediaType);
        // The body is the binary protobuf encoding, sent with the matching content type.
        requestBuilder.method("POST", RequestBody.create(mediaType, requestMessage.toByteArray()));
        Call call = factory.httpClient.newCall(requestBuilder.build());
        call.enqueue(new SpaceConfigCallback(callback));
    }

    /**
     * Loads the adapter by reflection as "<package>.Tap" + getName() + "ManagerHolder". Every
     * failure path decrements pendingCount and calls notifyInitIfDone so the pending count still
     * reaches zero. On success the counters go to AdapterInitListener instead.
     */
    private void initAdapter(final AtomicInteger pendingCount, final AtomicBoolean allStarted, final AtomicInteger initCount, final Context context, final AdNetworkType adNetworkType, final MediaConfig mediaConfig, final DirichletSdk.InitListener listener) {
        String className = (String) adapterClassNames.get(adNetworkType);
        if (TextUtils.isEmpty(className)) {
            pendingCount.decrementAndGet();
            notifyInitIfDone(pendingCount, allStarted, initCount, listener);
            return;
        }

        // For example, a network whose getName() returns N resolves to the class named by its
        // package prefix, then ".TapN", then "ManagerHolder".
        String adapterClassName = className + ".Tap" + adNetworkType.getName() + "ManagerHolder";
        long startTime = System.currentTimeMillis();
        HashMap params = new HashMap();
        // Event 8 is reported before any reflection, so each attempt is logged even if the class
        // is missing.
        params.put("ad_network_type", adNetworkType.getValue());
        params.put("ad_network_media_id", mediaConfig.getMediaId());

        // Only these three networks add SDK and adapter version fields; others report just the
        // type and media id.
        if (adNetworkType == AdNetworkType.AD_TT) {
            params.put("csj_sdk_version", GlobalSettingsManager.getInstance().getSdkVersion(AdNetworkType.AD_TT));
            params.put("csj_sdk_adapter_version", GlobalSettingsManager.getInstance().getAdapterVersion(AdNetworkType.AD_TT));
        }

        if (adNetworkType == AdNetworkType.AD_GDT) {
            params.put("gdt_sdk_version", GlobalSettingsManager.getInstance().getSdkVersion(AdNetworkType.AD_GDT));
            params.put("gdt_sdk_adapter_version", GlobalSettingsManager.getInstance().getAdapterVersion(AdNetworkType.AD_GDT));
        }

        if (adNetworkType == AdNetworkType.AD_IQY) {
            params.put("iqy_sdk_version", GlobalSettingsManager.getInstance().getSdkVersion(AdNetworkType.AD_IQY));
            params.put("iqy_sdk_adapter_version", GlobalSettingsManager.getInstance().getAdapterVersion(AdNetworkType.AD_IQY));
        }

        EventReporter.getInstance().report(8, params);
        try {
            Class<?> managerHolderClass = Class.forName(adapterClassName);
            Object managerHolderInstance = managerHolderClass.getDeclaredConstructor().newInstance();
            // The init method is looked up with the runtime class of mediaConfig, so the adapter
            // must declare init with exactly that parameter type.
            Method initMethod = managerHolderClass.getMethod("init", Context.class, mediaConfig.getClass(), IAdIpc.IInitListener.class);
            initMethod.invoke(managerHolderInstance, new Object[]{context, mediaConfig, new AdapterInitListener(this, adNetworkType, mediaConfig, startTime, pendingCount, initCount, allStarted, listener)});

            // Event 6 means init was invoked without throwing; adapter success or failure arrives
            // later through AdapterInitListener.
            EventReporter.getInstance().report(6, params);
        } catch (ClassNotFoundException e) {
            DirichletADLogger.e("广告网络初始化错误，找不到类：" + adapterClassName);
            // Every failure branch reports event 7 with error code 3001 and the exception message.
            params.put("error_code", 3001);
            params.put("error_msg", e.getMessage());
            pendingCount.decrementAndGet();
            notifyInitIfDone(pendingCount, allStarted, initCount, listener);
            EventReporter.getInstance().report(7, params);
            return;
        } catch (NoSuchMethodException e) {
            DirichletADLogger.e("广告网络初始化错误，找不到方法");
            e.printStackTrace();
            params.put("error_code", 3001);
            params.put("error_msg", e.getMessage());
            pendingCount.decrementAndGet();
            notifyInitIfDone(pendingCount, allStarted, initCount, listener);
            EventReporter.getInstance().report(7, params);
            return;
        } catch (Exception e) {
            DirichletADLogger.e("广告网络初始化错误：" + e.getMessage());
            e.printStackTrace();
            params.put("error_code", 3001);
            params.put("error_msg", e.getMessage());
            pendingCount.decrementAndGet();
            notifyInitIfDone(pendingCount, allStarted, initCount, listener);
            EventReporter.getInstance().report(7, params);
        }
    }

    /**
     * Synchronized so concurrent adapter threads check the counters one at a time. It reports only
     * when no adapter is pending and every start has been issued; success needs at least one
     * counted init, otherwise onInitFail gets code -1. With a null listener nothing happens.
     */
    public final synchronized void notifyInitIfDone(@NonNull final AtomicInteger pendingCount, @NonNull final AtomicBoolean allStarted, @NonNull final AtomicInteger initCount, @Nullable final DirichletSdk.InitListener listener) {
        if (listener != null) {
            if (pendingCount.get() == 0 && allStarted.get()) {
                if (initCount.get() > 0) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail(-1, "无媒体初始化成功");
                }
            }
        }
    }

    /**
     * Runs initAdapter on a new thread per network, with the same arguments.
     */
    public final void initAdapterAsync(final AtomicInteger pendingCount, @NonNull final AtomicBoolean allStarted, @NonNull final AtomicInteger initCount, @NonNull final Context context,
                                       @NonNull final AdNetworkType adNetworkType, @NonNull final MediaConfig mediaConfig, @Nullable final DirichletSdk.InitListener listener) {
        // Each call starts its own thread with no join, so this returns before the adapter starts,
        // and failure callbacks run on that worker thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DirichletConfigManager.this.initAdapter(pendingCount, allStarted, initCount, context, adNetworkType, mediaConfig, listener);
            }
        });
        thread.start();

    }
}
