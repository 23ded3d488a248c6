/*
 * Gives the ad group one shared executor for background work: the SDK's IO executor itself, not a
 * new pool.
 */
package com.tapsdk.tapad.group.config;

import com.tapsdk.tapad.BackgroundExecutor;

import java.util.concurrent.Executor;

/** The ad group's threads: background work runs on the SDK's IO pool. */
public final class ThreadManager {
    public static final Executor backgroundExecutor = BackgroundExecutor.ioExecutor;
}
