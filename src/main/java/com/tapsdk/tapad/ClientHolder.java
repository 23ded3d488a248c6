/*
 * Hands out one shared AdClient, created lazily from the application context the first time a
 * non-null context is passed. The initializing flag lets only the first caller build the client,
 * and it stays true afterwards. Callers that lose that race get whatever instance holds at that
 * moment, which can still be null.
 */
package com.tapsdk.tapad;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClientHolder {

    public static volatile AdClient instance;
    public static final AtomicBoolean initializing = new AtomicBoolean(false);

    @Nullable
    public static AdClient get(@Nullable Context ctx) {
        // With no context nothing can be built, so this only reads the current value, possibly
        // null.
        if (ctx == null) {
            return instance;
        }
        if (instance != null) {
            return instance;
        }
        if (initializing.compareAndSet(false, true)) {
            Context app = ctx.getApplicationContext();
            // Resetting the flag here lets a later call with a usable context try again.
            if (app == null) {
                initializing.set(false);
                return instance;
            }
            try {
                instance = new AdClient(app, new ClientConfig());
            } catch (Exception e) {
                instance = new AdClient(app);
            }
        }
        return instance;
    }
}
