/*
 * Counts the outcome of one ad network adapter's initialisation into counters shared by every
 * adapter in the same round. Each instance holds the same pendingCount, initCount and allStarted
 * objects and the round's listener. Each result lowers pendingCount and then asks the manager
 * whether the round is over. Only a success registers the network's MediaConfig in
 * manager.mediaConfigs and raises initCount.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.DirichletSdk;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.config.DirichletConfigManager;
import com.tapsdk.tapad.group.config.MediaConfig;
import com.tapsdk.tapad.group.utils.DirichletADLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hears one adapter's init result. A success keeps the network's MediaConfig (so its codes are
 * used) and counts it; either way the pending count goes down and the manager may tell the listener.
 */
public final class AdapterInitListener implements IAdIpc.IInitListener {
    private final DirichletConfigManager manager;
    private final AdNetworkType adNetworkType;
    private final MediaConfig mediaConfig;
    private final long startTime;
    private final AtomicInteger pendingCount;
    private final AtomicInteger initCount;
    private final AtomicBoolean allStarted;
    private final DirichletSdk.InitListener listener;

    public AdapterInitListener(DirichletConfigManager manager, AdNetworkType adNetworkType, MediaConfig mediaConfig, long startTime,
                               AtomicInteger pendingCount, AtomicInteger initCount, AtomicBoolean allStarted, DirichletSdk.InitListener listener) {
        this.manager = manager;
        this.adNetworkType = adNetworkType;
        this.mediaConfig = mediaConfig;
        this.startTime = startTime;
        this.pendingCount = pendingCount;
        this.initCount = initCount;
        this.allStarted = allStarted;
        this.listener = listener;
    }

    @Override
    public void onInitSuccess() {
        manager.mediaConfigs.put(adNetworkType, mediaConfig);
        // initCount is raised before pendingCount is lowered, so a check made after the decrement
        // already includes this success.
        initCount.incrementAndGet();
        pendingCount.decrementAndGet();
        manager.notifyInitIfDone(pendingCount, allStarted, initCount, listener);
    }

    @Override
    public void onInitFail(int code, String message) {
        // A failure only logs the network name, the milliseconds since startTime, and the code and
        // message. The network's MediaConfig is not stored, so its codes are left out.
        DirichletADLogger.e(adNetworkType.getName() + " 初始化失败(" + (System.currentTimeMillis() - startTime) + "ms): " + code + ", " + message);
        pendingCount.decrementAndGet();
        manager.notifyInitIfDone(pendingCount, allStarted, initCount, listener);
    }
}
