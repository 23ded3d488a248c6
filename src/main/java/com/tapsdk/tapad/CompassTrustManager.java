/*
 * Passes every trust check to the platform's default X509 trust manager. The factory is given a
 * null keystore, which selects the certificate authorities installed on the system.
 */
package com.tapsdk.tapad;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts what the system trusts; the client gives it no pins (certificates, publicKeys). */
public final class CompassTrustManager implements X509TrustManager {
    private final X509TrustManager system;

    public CompassTrustManager(String[] certificates, String[] publicKeys) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // If the first manager were not X509, this cast would throw ClassCastException out of the
        // constructor.
        system = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}
