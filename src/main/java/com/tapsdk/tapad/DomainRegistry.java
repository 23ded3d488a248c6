/*
 * Keeps a process-wide list of hosts, to which init adds the host of ApiEndpoints.baseUrl.
 * isTrustedDomain matches a URL's host exactly, so subdomains and URLs without a host fail.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The hosts the SDK trusts with its user agent: the ad API's host, added by init. */
public final class DomainRegistry {
    public static final class Holder {
        public static final DomainRegistry INSTANCE = new DomainRegistry();
    }

    public static final List<String> domains = new CopyOnWriteArrayList<>();

    public WeakReference<Context> contextRef;

    public void init(Context context) {
        String host = Uri.parse(ApiEndpoints.baseUrl).getHost();
        // The check before adding keeps one entry per host across repeated init calls.
        if (host != null && !domains.contains(host)) {
            domains.add(host);
        }
    }

    public static boolean isTrustedDomain(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && domains.contains(host);
    }
}
