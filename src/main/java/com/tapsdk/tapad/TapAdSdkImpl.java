/*
 * Implements SDK start-up. Under a class lock, init validates the config, splits the media key
 * into two credential sets, builds three named API clients and marks the SDK initialized. The
 * remaining work, from storage and manager setup to observability and lifecycle tracking, runs on
 * an I/O thread in runBackgroundInit, which tracks start, success or failure events.
 * trackInitStart reads previousSessionId from storage, and the later events reuse it. preJump only
 * stores a hook in HttpClientRegistry.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.text.TextUtils;

import com.tapsdk.tapad.log.TapADLogger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;

public final class TapAdSdkImpl implements ITapAd {

    /**
     * Volatile because callers and the background thread both read it; once it is true,
     * validateConfig rejects every later init.
     */
    public volatile boolean initialized = false;
    /**
     * Set at the start of init and used both for the synchronous duration and for the total
     * measured after the background work.
     */
    public long initStartTime = 0;
    public volatile TapAdConfig config;
    /**
     * Cached from storage by trackInitStart, so the success and failure events can reuse it
     * without another read.
     */
    public volatile String previousSessionId = null;

    /**
     * Built from the first 32 characters of the media key and attached to API clients through
     * PrimaryKeyInterceptor.
     */
    public MediaCredentials primaryCredentials;
    /**
     * Built from the rest of the media key and attached through SecondaryKeyInterceptor.
     */
    public MediaCredentials secondaryCredentials;

    @Override
    public final void preJump(MediaPreConversionHook hook) {
        // Uses the same lock as initAdRecordClient, which also touches HttpClientRegistry.
        synchronized (HttpClientRegistry.class) {
            HttpClientRegistry.preJumpHook = hook;
        }
    }

    @Override
    public final void init(Context context, TapAdConfig config) {
        synchronized (TapAdSdkImpl.class) {
            // A rejected config, including a second init, returns without changing any state
            // except the log level.
            if (validateConfig(config)) {
                initStartTime = System.currentTimeMillis();
                this.config = config;

                AppContextHolder.init(context);
                DomainRegistry domainRegistry = DomainRegistry.Holder.INSTANCE;
                domainRegistry.contextRef = new WeakReference<>(context);
                domainRegistry.init(context);

                // Credentials must exist before the clients are built, because initTapAdClient and
                // initAdMaterialClient read them to add their interceptors.
                updateMediaCredentials(this.config);
                initTapAdClient();
                initAdMaterialClient();
                initAdRecordClient();

                TapAdManager.get().tapAdConfig = config;
                // The SDK is marked initialized before the background work runs, so a failure
                // there does not let init run again.
                initialized = true;

                final long initDuration = System.currentTimeMillis() - initStartTime;
                // Only the application context goes to the background task, so the task does not
                // hold a passed-in activity.
                final Context appContext = context.getApplicationContext();

                BackgroundExecutor.executeIo(() ->
                        runBackgroundInit(appContext, config, initDuration)
                );
            }
        }
    }

    private void runBackgroundInit(Context context, TapAdConfig config, long initDuration) {
        try {
            // Storage is initialized before trackInitStart reads previous_session_id from it.
            // SdkDynamicParamManager and the lifecycle trackers have their own catch blocks, so
            // their failures are only logged. Any other throw ends the sequence and is reported in
            // the catch below.
            SdkPreparer.prepare(context);

            StorageManager sm = StorageManager.getInstance();
            sm.init();

            try {
                SdkDynamicParamManager.getInstance().init(context);
            } catch (Exception e) {
                TapADLogger.e("Failed to initialize SdkDynamicParamManager", e);
            }

            TapAdManager.get().init(context, config);
            initObservability(context, config);
            trackInitStart(config);

            try {
                // Creates the shared LifecycleEnvTracker with double-checked locking if no other
                // code has created it yet.
                if (LifecycleEnvTracker.instance == null) {
                    synchronized (LifecycleEnvTracker.class) {
                        if (LifecycleEnvTracker.instance == null) {
                            LifecycleEnvTracker.instance = new LifecycleEnvTracker();
                        }
                    }
                }
                LifecycleEnvTracker.instance.init(context);
                EnvironmentMonitor.getInstance().start(context);
            } catch (Exception e) {
                TapADLogger.e("Failed to initialize lifecycle and environment tracking", e);
            }

            // Measured from initStartTime, so it covers the synchronous part of init plus all the
            // background steps.
            long totalDuration = System.currentTimeMillis() - initStartTime;
            
            trackInitSuccess(totalDuration);

        } catch (Exception e) {
            TapADLogger.e("Error in background initialization", e);
            try {
                // Here EventBuilder.put takes the value first and the key second.
                Map<String, Object> params = new EventBuilder()
                        .put(e.getMessage(), "error_message")
                        .build();
                TapAdConfig currentConfig = this.config;
                if (currentConfig != null) {
                    params.put("media_id", currentConfig.mMediaId);
                }
                // Uses the id cached by trackInitStart and reads storage only when that step did
                // not run or found nothing.
                String sessionId = previousSessionId;
                if (sessionId == null || sessionId.isEmpty()) {
                    try {
                        StorageManager storage = StorageManager.getInstance();
                        sessionId = storage.get(
                                "previous_session_id",
                                String.class,
                                2
                        );
                    } catch (Exception ignored) {
                    }
                }
                if (sessionId != null && !sessionId.isEmpty()) {
                    params.put("previous_session_id", sessionId);
                }
                ObservabilityManager.getInstance().trackEvent(
                        "3205d189",
                        params
                );
            } catch (Exception ex) {
                TapADLogger.e("Error tracking sdk_init_failed", ex);
            }
        }
    }

    /**
     * Sets the log level first, DEBUG when the config asks for debug and INFO otherwise, so the
     * level applies even to rejected configs. It rejects a repeat init, a null config and a media
     * key shorter than 64 characters.
     */
    public final boolean validateConfig(TapAdConfig config) {
        TapADLogger.setLevel(config != null && config.mIsDebug
                ? TapADLogger.Level.DEBUG
                : TapADLogger.Level.INFO);

        if (initialized) {
            return false;
        }

        if (config == null) {
            return false;
        }

        // Only a lower bound is checked. A longer key passes, and all its extra characters go to
        // the second credential set.
        if (config.mMediaKey == null || config.mMediaKey.length() < 64) {
            TapADLogger.e("TapAdSdk init failed: Invalid mMediaKey length: "
                    + (config.mMediaKey == null ? "null" : config.mMediaKey.length()));
            return false;
        }

        return true;
    }

    public final void updateMediaCredentials(TapAdConfig config) {
        if (config == null) {
            return;
        }
        if (config.mMediaKey == null || config.mMediaKey.length() < 64) {
            return;
        }

        // A 64-character key gives two 32-character parts, and a 70-character key gives parts of
        // 32 and 38 characters.
        String mediaKey = config.mMediaKey.substring(0, 32);
        String iv = config.mMediaKey.substring(32);
        String mediaVersion = config.mMediaVersion;
        // A null or blank version becomes 1.
        if (mediaVersion == null || mediaVersion.trim().length() == 0) {
            mediaVersion = "1";
        }

        // Existing credential objects are updated in place instead of replaced, so code that holds
        // the current instances keeps the same objects.
        if (primaryCredentials == null) {
            primaryCredentials = new MediaCredentials(config.mMediaId, mediaKey, mediaVersion);
        } else {
            primaryCredentials.update(config.mMediaId, mediaKey, mediaVersion);
        }

        if (secondaryCredentials == null) {
            secondaryCredentials = new MediaCredentials(config.mMediaId, iv, mediaVersion);
        } else {
            secondaryCredentials.update(config.mMediaId, iv, mediaVersion);
        }
    }

    public final void initTapAdClient() {
        String baseUrl = ApiEndpoints.baseUrl;
        SharedHttpClient sharedClient = SharedHttpClient.getInstance();
        MediaCredentials primary = this.primaryCredentials;
        MediaCredentials secondary = this.secondaryCredentials;
        // Derives from the shared client, which keeps its base setup. The primary interceptor is
        // added first and the secondary one second, each only when its credentials exist.
        OkHttpClient.Builder builder = sharedClient.client.newBuilder();
        if (primary != null) {
            builder.addInterceptor(new PrimaryKeyInterceptor(primary));
        }
        if (secondary != null) {
            builder.addInterceptor(new SecondaryKeyInterceptor(secondary));
        }
        OkHttpClient client = builder.build();
        ApiClient.Builder clientBuilder = new ApiClient.Builder();
        clientBuilder.baseUrl = baseUrl;
        clientBuilder.client = client;
        // The SDK agent is only sent to trusted domains
        clientBuilder.userAgent = TextUtils.isEmpty(baseUrl) || !DomainRegistry.isTrustedDomain(baseUrl)
                ? ""
                : "TapADNSdk/4.2.4.8";
        // The check runs after the HTTP client is built. A null base URL makes init throw
        // IllegalStateException before the client is registered and before initialized is set.
        if (clientBuilder.baseUrl == null) {
            throw new IllegalStateException("baseUrl required");
        }
        ApiClient apiClient = new ApiClient(clientBuilder);
        ApiClientRegistry.Holder.INSTANCE.clients.put("TapAdSDK", apiClient);
    }

    public final void initAdMaterialClient() {
        SharedHttpClient sharedClient = SharedHttpClient.getInstance();
        MediaCredentials primary = this.primaryCredentials;
        MediaCredentials secondary = this.secondaryCredentials;
        OkHttpClient.Builder builder = sharedClient.client.newBuilder();
        if (primary != null) {
            builder.addInterceptor(new PrimaryKeyInterceptor(primary));
        }
        if (secondary != null) {
            builder.addInterceptor(new SecondaryKeyInterceptor(secondary));
        }
        OkHttpClient client = builder.build();
        ApiClient.Builder clientBuilder = new ApiClient.Builder();
        clientBuilder.client = client;
        // Unlike the TapAdSDK client, this one has an empty base URL and always sends the SDK user
        // agent; it has the same credential interceptors.
        clientBuilder.baseUrl = "";
        clientBuilder.userAgent = "TapADNSdk/4.2.4.8";
        ApiClient apiClient = new ApiClient(clientBuilder);
        ApiClientRegistry.Holder.INSTANCE.clients.put("AdMaterial", apiClient);
    }

    public static void initAdRecordClient() {
        synchronized (HttpClientRegistry.class) {
            // The flag guards registration, so the AdRecord client is created once per process
            // even if init runs again. It uses the shared client as is, without credential
            // interceptors.
            if (!HttpClientRegistry.adRecordClientRegistered) {
                OkHttpClient client = SharedHttpClient.getInstance().client;
                ApiClient.Builder clientBuilder = new ApiClient.Builder();
                clientBuilder.client = client;
                clientBuilder.baseUrl = "";
                clientBuilder.userAgent = "TapADNSdk/4.2.4.8";
                ApiClient apiClient = new ApiClient(clientBuilder);
                ApiClientRegistry.Holder.INSTANCE.clients.put("AdRecord", apiClient);
                HttpClientRegistry.adRecordClientRegistered = true;
            }
        }
    }

    public static void initObservability(Context context, TapAdConfig config) {
        ObservabilityManager observability = ObservabilityManager.getInstance();
        observability.enabled = true;
        int flushed = 0;
        observability.verbose = false;
        CompassConfig.Settings settings = null;
        Context applicationContext;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = null;
        }
        // The manager keeps the application context, and the store is created only when one is
        // available.
        observability.context = applicationContext;
        if (applicationContext != null) {
            observability.store = new ObservabilityStore(observability.context);
        }
        // Reporter setup prefers the passed context and falls back to the stored application
        // context. With neither, no reporter is added and ready is left as it was.
        Context targetContext = context == null ? observability.context : context;
        if (targetContext != null) {
            String endpoint;
            CompassConfig compassConfig = new CompassConfig(targetContext, endpoint = ObservabilityDefaults.endpoint);
            try {
                CompassRemoteConfig remoteConfig = RemoteConfigManager.Holder.INSTANCE.compassConfig;
                if (remoteConfig != null) {
                    List<String> endpoints = remoteConfig.endpoints;
                    // Remote settings apply only when the remote config lists at least one
                    // endpoint. The first non-blank entry is used trimmed, so for a blank entry
                    // followed by a padded one, the padded entry wins without its spaces. If every
                    // entry is blank, the default endpoint stays.
                    if (endpoints != null && !endpoints.isEmpty()) {
                        List<String> candidates = remoteConfig.endpoints;
                        if (candidates != null && !candidates.isEmpty()) {
                            // Use the first non-blank remote endpoint
                            for (String candidate : candidates) {
                                if (CompassConfig.isBlank(candidate)) {
                                    continue;
                                }
                                endpoint = candidate.trim();
                                break;
                            }
                        }
                        List<String> tags = CompassConfig.sanitize(remoteConfig.tags);
                        int interval = remoteConfig.interval;
                        // A remote interval of zero or less becomes 1.
                        if (interval <= 0) {
                            interval = 1;
                        }
                        settings = new CompassConfig.Settings(
                                CompassConfig.isBlank(endpoint) ? compassConfig.defaultEndpoint : endpoint.trim(),
                                CompassConfig.sanitize(tags),
                                interval <= 0 ? compassConfig.defaultInterval : interval
                        );
                    }
                }
            } catch (Throwable e) {
                TapADLogger.e("ObservabilityManager: Compass init/register error", e);
            }
            // Without usable remote settings, including after an error reading them, the locally
            // stored settings are loaded, and failing those, the defaults with no tags are used.
            if (settings == null) {
                settings = compassConfig.load();
            }
            if (settings == null) {
                settings = new CompassConfig.Settings(compassConfig.defaultEndpoint, Collections.emptyList(), compassConfig.defaultInterval);
            }
            boolean debug = config != null && config.mIsDebug;
            CompassReporter reporter = new CompassReporter(targetContext, settings.endpoint, settings.tags, settings.interval, debug);
            // Checked before adding, so queued early events are replayed only when this is the
            // first reporter.
            boolean noReporters = observability.reporters.isEmpty();
            observability.reporters.add(reporter);
            // Each queued event is tracked again with a copy of its parameters plus its
            // cache_time. A throw stops the replay and is logged, and the remaining events stay in
            // the queue.
            if (noReporters && !observability.earlyEvents.isEmpty()) {
                observability.ready = true;
                // Replay events queued before the first reporter was registered
                try {
                    while (!observability.earlyEvents.isEmpty()) {
                        ObservabilityManager.PendingEvent pending = observability.earlyEvents.poll();
                        if (pending != null) {
                            HashMap<String, Object> params = new HashMap<>(pending.params);
                            params.put("cache_time", pending.cacheTime);
                            observability.trackEvent(pending.name, params);
                            flushed++;
                            if (observability.verbose) {
                                Objects.toString(pending.params.get("timestamp"));
                            }
                        }
                    }
                    if (observability.verbose && flushed > 0) {
                        observability.reporters.size();
                    }
                } catch (Exception e) {
                    TapADLogger.e("ObservabilityManager: Error flushing early events", e);
                }
            } else {
                // With nothing queued, or with reporters already present, the manager is only
                // marked ready.
                observability.ready = true;
            }
        }
    }

    public final void trackInitStart(TapAdConfig config) {
        try {
            // config_enabled records whether a config was passed. The other fields are added only
            // when one was, with reporting_interval fixed at 60.
            Map<String, Object> params = new EventBuilder()
                    .put(config != null, "config_enabled")
                    .build();

            if (config != null) {
                params.put("debug_mode", config.mIsDebug);
                params.put("reporting_interval", 60);
                params.put("media_id", config.mMediaId);
            }

            try {
                StorageManager storage = StorageManager.getInstance();
                String sessionId = storage.get(
                        "previous_session_id",
                        String.class,
                        2
                );
                // Caches the stored id for trackInitSuccess and the failure path even when it is
                // null or empty; the event gets it only when it is non-empty.
                this.previousSessionId = sessionId;
                if (sessionId != null && !sessionId.isEmpty()) {
                    params.put("previous_session_id", sessionId);
                }
            } catch (Exception e) {
            }
            ObservabilityManager.getInstance().trackEvent(
                    "ae7ceba7",
                    params
            );
        } catch (Exception e) {
            TapADLogger.e("Error tracking sdk_init_start", e);
        }
    }

    /**
     * Reports the given duration with media_id and previous_session_id when present, and reads the
     * id from storage only if it was not cached.
     */
    public final void trackInitSuccess(long initDuration) {
        try {
            Map<String, Object> params = new EventBuilder()
                    .put(initDuration, "init_duration")
                    .build();

            TapAdConfig currentConfig = this.config;
            if (currentConfig != null) {
                params.put("media_id", currentConfig.mMediaId);
            }

            String sessionId = previousSessionId;
            if (sessionId == null || sessionId.isEmpty()) {
                try {
                    StorageManager storage = StorageManager.getInstance();
                    sessionId = storage.get(
                            "previous_session_id",
                            String.class,
                            2
                    );
                } catch (Exception ignored) {
                }
            }

            if (sessionId != null && !sessionId.isEmpty()) {
                params.put("previous_session_id", sessionId);
            }

            ObservabilityManager.getInstance().trackEvent(
                    "1ea8f9c4",
                    params
            );
        } catch (Exception e) {
            TapADLogger.e("Error tracking sdk_init_success", e);
        }
    }
}
