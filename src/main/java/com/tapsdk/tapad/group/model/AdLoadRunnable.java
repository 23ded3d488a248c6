/*
 * run only forwards the four public fields to loadAd, and loadAd's parameters are marked non-null,
 * so all four must be set before the runnable reaches an executor. Each format's subclass fixes
 * the ad type, so the listener is typed to the inner ad that format delivers.
 */
package com.tapsdk.tapad.group.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.config.AdCodeBitConfig;

/**
 * An adapter's load of one format for one code: the aggregator makes it by class name, sets the
 * code config and the load's context, request and listener, then runs it.
 */
public abstract class AdLoadRunnable<T extends DirichletAd> implements Runnable {
    public AdCodeBitConfig config;
    public Context context;
    public DirichletAdRequest adRequest;
    public IAdIpc.IAdLoadListener<T> listener;

    @Override
    public void run() {
        loadAd(context, adRequest, listener);
    }

    protected abstract void loadAd(@NonNull Context context, @NonNull DirichletAdRequest adRequest, @NonNull IAdIpc.IAdLoadListener<T> listener);
}
