/*
 * Configures an analytics client and holds its state. initialize validates a CompassConfig,
 * installs a crash handler when asked, resolves how the device is identified, builds the event,
 * session, device and lifecycle modules, fills the shared CompassSettings and then calls onInit on
 * each module. The constructor already schedules a periodic FlushTask on a single-thread
 * scheduler, before initialize is ever called. Most public methods synchronize on the instance,
 * and initialize calls several of them while holding that lock, which Java's reentrant monitors
 * allow. isInitialized turns true once the event tracker exists.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class CompassClient {
    /**
     * A predicate over strings; the one from allowAll accepts every input, null included.
     */
    public interface StringFilter {
        boolean accept(String str);
    }

    public static StringFilter allowAll() {
        return new StringFilter() {
            @Override
            public final boolean accept(String str) {
                return true;
            }
        };
    }

    /**
     * Values below 1 are raised to 1, so both 0 and -5 store 1; larger values are kept as given.
     */
    public final synchronized void setBatchSize(int batchSize) {
        isDebugEnabled();
        if (batchSize < 1) {
            isDebugEnabled();
            batchSize = 1;
        }
        this.batchSize = batchSize;
    }

    /**
     * Mutates the given config: a trailing '/' is cut from serverUrl, idMode may change from 0 to
     * 2 or 3, and store may be filled in. Bad input throws IllegalArgumentException; a repeat call
     * with a different server, key or id throws IllegalStateException.
     */
    public final synchronized void initialize(CompassConfig config) {
        if (config.loggingEnabled) {
            enableDebug();
        }
        isDebugEnabled();
        if (config.context == null) {
            throw new IllegalArgumentException("valid context is required in Compass init, but was provided 'null'");
        }
        if (!UrlValidator.isValid(config.serverUrl)) {
            throw new IllegalArgumentException("valid serverURL is required");
        }
        // Installed before the remaining checks, so the handler stays installed even if a later
        // check throws. A call while this client's handler is the default installs none again.
        if (config.enableCrashReporting) {
            installCrashHandler();
        }
        // Only one trailing slash is removed, so a URL ending in '//' keeps one.
        if (config.serverUrl.charAt(config.serverUrl.length() - 1) == '/') {
            isDebugEnabled();
            config.serverUrl = config.serverUrl.substring(0, config.serverUrl.length() - 1);
        }
        if (config.appKey == null || config.appKey.length() == 0) {
            throw new IllegalArgumentException("valid appKey is required, but was provided either 'null' or empty String");
        }
        if (config.deviceId != null && config.deviceId.length() == 0) {
            throw new IllegalArgumentException("valid deviceID is required, but was provided as empty String");
        }
        // With no explicit id and mode 0, OpenUDID is preferred: the mode becomes 2 if OpenUDID is
        // available, else 3 if the advertising id is, and otherwise stays 0.
        if (config.deviceId == null && config.idMode == 0) {
            if (!OpenUdidHelper.isAvailable()) {
                if (AdvertisingIdHelper.isAvailable()) {
                    config.idMode = 3;
                }
            } else {
                config.idMode = 2;
            }
        }
        // These checks matter for modes the caller set, since the automatic choice above only
        // picks a mode whose source is available.
        if (config.deviceId == null && config.idMode == 2 && !OpenUdidHelper.isAvailable()) {
            throw new IllegalArgumentException("valid deviceID is required because OpenUDID is not available");
        }
        if (config.deviceId == null && config.idMode == 3 && !AdvertisingIdHelper.isAvailable()) {
            throw new IllegalArgumentException("valid deviceID is required because Advertising ID is not available (you need to include Google Play services 4.0+ into your project)");
        }
        // 已初始化时只允许以相同的服务器地址、appKey 和设备 ID 再次初始化
        if (this.tracker != null) {
            boolean sameValues = false;
            // URLs are compared after the slash stripping above, so a repeat call that differs
            // only by a trailing '/' still matches.
            if (this.settings.serverUrl.equals(config.serverUrl) && this.settings.appKey.equals(config.appKey)) {
                // For modes 0 and 1, the stored id and the new explicit id must both be null or be
                // equal. Other modes compare only server and key, including a mode switched to 2
                // or 3 above.
                if (config.idMode == 0 || config.idMode == 1) {
                    String currentId = this.settings.deviceId == null ? null : this.settings.deviceId.getId();
                    sameValues = (currentId == null && config.deviceId == null)
                            || (currentId != null && currentId.equals(config.deviceId));
                } else {
                    sameValues = true;
                }
            }
            if (!sameValues) {
                throw new IllegalStateException("Compass cannot be reinitialized with different values");
            }
        }
        if (isDebugEnabled()) {
            Log.i("Compass", "[Init] Checking init parameters");
            Log.i("Compass", "[Init] Consent always approved for event logging");
            Class<?> superclass = config.context.getClass().getSuperclass();
            String contextInfo = "[Init] Provided Context [" + config.context.getClass().getSimpleName() + "]";
            if (superclass != null) {
                contextInfo = contextInfo + ", it's superclass: [" + superclass.getSimpleName() + "]";
            }
            Log.i("Compass", contextInfo);
        }
        // Holds the application context rather than the given one, and is refreshed on every call.
        this.context = config.context.getApplicationContext();
        // Full setup runs only while no tracker exists; after a success, a repeat call only
        // refreshes settings.context. If a step below throws, tracker stays null and the next call
        // repeats the setup.
        if (this.tracker == null) {
            isDebugEnabled();
            if (config.store == null) {
                config.store = new CompassStore(config.context, config.storeConfig);
            }
            CompassStore store = config.store;
            this.lifecycleModule = new LifecycleModule(this);
            this.eventModule = new EventModule(this, config);
            this.sessionModule = new SessionModule(this);
            this.deviceModule = new DeviceModule(this, config);
            // Clearing first keeps exactly four modules when setup is repeated after an earlier
            // failure.
            this.modules.clear();
            // onInit later runs in this order, with lifecycle last even though it is constructed
            // first.
            this.modules.add(this.eventModule);
            this.modules.add(this.sessionModule);
            this.modules.add(this.deviceModule);
            this.modules.add(this.lifecycleModule);
            if (isDebugEnabled()) {
                Log.i("Compass", "[Init] Finished initialising modules");
            }
            addCustomParams(config.customParams);
            clearCache();
            if (config.batchSize != null) {
                setBatchSize(config.batchSize.intValue());
            }
            this.firstRun = false;
            // The device is flagged blocked when Build.MODEL exactly equals an entry of
            // blockedDeviceModels.
            String model = Build.MODEL;
            int i = 0;
            while (true) {
                if (i >= this.blockedDeviceModels.size()) {
                    break;
                }
                if (model.equals(this.blockedDeviceModels.get(i))) {
                    this.blocked = true;
                    break;
                }
                i++;
            }
            // An explicit deviceId takes precedence; otherwise the identity comes from the
            // resolved idMode.
            DeviceIdentity deviceIdentity = config.deviceId != null
                    ? new DeviceIdentity(store, config.deviceId, this)
                    : new DeviceIdentity(store, config.idMode, this);
            if (isDebugEnabled()) {
                store.preferences.getString("ADVERTISING_ID", "");
            }
            // The advertising-id lookup runs on its own new thread alongside deviceIdentity.init;
            // nothing here waits for it.
            new Thread(new AdvertisingIdTask(config.context, store)).start();
            deviceIdentity.init(config.context, store, true);
            String currentDeviceId = deviceIdentity.getId();
            boolean isTemporaryId = currentDeviceId == null ? false : currentDeviceId.equals("CompassTemporaryDeviceID");
            isDebugEnabled();
            if (isTemporaryId) {
                isDebugEnabled();
            }
            this.settings.serverUrl = config.serverUrl;
            CompassSettings compassSettings = this.settings;
            if (compassSettings.client != null) {
                compassSettings.sslContext = null;
            } else if (compassSettings.client != null) {
                try {
                    TrustManager[] trustManagers = {new CompassTrustManager(null, null)};
                    compassSettings.sslContext = SSLContext.getInstance("TLS");
                    compassSettings.sslContext.init(null, trustManagers, null);
                } catch (Throwable th) {
                    throw new IllegalStateException(th);
                }
            }
            this.settings.appKey = config.appKey;
            compassSettings.store = store;
            compassSettings.deviceId = deviceIdentity;
            compassSettings.requestListener = null;
            compassSettings.context = this.context;
            compassSettings.crashHandler = this.crashHandler;
            compassSettings.client = this;
            // Created last, so isInitialized turns true only after settings are filled.
            this.tracker = new EventTracker(store);
        } else {
            this.settings.context = this.context;
        }
        // Runs on every call, first or repeat, so modules receive onInit again with each new
        // config.
        for (CompassModule module : this.modules) {
            module.onInit(config);
        }
    }

    /**
     * Changes the caller's map in place: each reserved session key is removed and the rest goes
     * through CustomParams.sanitize before the crash reporter gets it. A null map is ignored.
     */
    public final synchronized void addCustomParams(Map<String, Object> map) {
        isDebugEnabled();
        if (map != null) {
            String[] reservedKeys = SessionModule.reservedKeys;
            if (reservedKeys != null) {
                for (String key : reservedKeys) {
                    map.remove(key);
                }
            }
            CustomParams.sanitize(map);
            this.crashHandler.setCustomParams(map);
        }
    }

    public final synchronized void setOptOut(boolean optOut) {
        isDebugEnabled();
        this.optedOut = optOut;
    }

    public CompassClient() {
        setupComponents();
    }

    /**
     * The previous default handler is passed into the new CompassExceptionHandler, so a handler
     * belonging to a different client is wrapped rather than replaced.
     */
    public final synchronized void installCrashHandler() {
        isDebugEnabled();
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultUncaughtExceptionHandler instanceof CompassExceptionHandler
                && ((CompassExceptionHandler) defaultUncaughtExceptionHandler).client == this) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CompassExceptionHandler(this, defaultUncaughtExceptionHandler));
    }

    /**
     * RequestCache.cached is static, so this clears it for every client in the process.
     */
    public final synchronized void clearCache() {
        RequestCache.cached = null;
    }

    /**
     * Run from the constructor while flushTask is still null, so the cancel branch acts only on a
     * later call. Each call also replaces settings, deviceInfo and crashHandler.
     */
    public final void setupComponents() {
        this.settings = new CompassSettings();
        this.deviceInfo = new DeviceInfoCollector();
        this.crashHandler = new CrashReporter(this);
        final ScheduledFuture<?> scheduledFuture = this.flushTask;
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(false);
        }
        // Field initialisers run before the constructor body, so scheduler is already non-null
        // here although declared further down.
        // Flushes start after 60 seconds and repeat with a 60-second gap after each run ends, so a
        // slow flush delays the next one.
        this.flushTask = this.scheduler.scheduleWithFixedDelay(new FlushTask(this), 60L, 60L, TimeUnit.SECONDS);
    }

    public final synchronized boolean isInitialized() {
        return this.tracker != null;
    }

    /**
     * setBatchSize never stores less than 1.
     */
    public int batchSize = 10;
    public CompassSettings settings;
    public DeviceInfoCollector deviceInfo;
    public ScheduledFuture<?> flushTask = null;
    public CrashReporter crashHandler = null;
    /**
     * One thread, so FlushTask runs never overlap.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public Context context;
    public final ArrayList<CompassModule> modules = new ArrayList<>();
    public EventModule eventModule = null;
    public SessionModule sessionModule = null;
    public DeviceModule deviceModule = null;
    public LifecycleModule lifecycleModule = null;
    public EventTracker tracker;
    /**
     * In this class only enableDebug writes it, and only to true.
     */
    public boolean debugEnabled;
    public boolean optedOut = false;
    public boolean firstRun = true;
    public boolean blocked = false;
    /**
     * Read only during first-time setup in initialize, so models added afterwards don't change
     * blocked.
     */
    public final ArrayList<String> blockedDeviceModels = new ArrayList<>(Arrays.asList(new String[]{"Calypso AppCrawler"}));

    public final synchronized boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public final synchronized void validateModules() {
        isDebugEnabled();
        for (CompassModule module : this.modules) {
            module.getClass();
        }
    }

    public final synchronized void enableDebug() {
        isDebugEnabled();
        this.debugEnabled = true;
    }
}
