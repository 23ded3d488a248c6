/*
 * Pairs the application context with the client settings. The one-argument constructor leaves
 * config null, so readers of config must handle null.
 */
package com.tapsdk.tapad;

import android.content.Context;

/** The ad SDK's client, bound to the application context and its settings. */
public final class AdClient {
    public final Context context;
    public final ClientConfig config;

    public AdClient(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
    }

    /** A client without settings. */
    public AdClient(Context context) {
        this(context, null);
    }
}
