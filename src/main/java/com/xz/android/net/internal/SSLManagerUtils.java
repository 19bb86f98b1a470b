package com.xz.android.net.internal;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Two-way TLS: trusts the server certificate given as X.509 and presents the client key given as a
 * PKCS12 store.
 */
public final class SSLManagerUtils {

    private SSLManagerUtils() {
    }

    /**
     * @param cert     the server's X.509 certificate; null keeps the system's trust
     * @param key      the client's PKCS12 key store; null sends no client certificate
     * @param password the key store's password
     */
    public static void setCertificates(OkHttpClient.Builder builder, InputStream cert, InputStream key, String password) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore trustStore = null;
            if (cert != null) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(cert);
                trustStore.setCertificateEntry("server", certificate);
            }
            tmf.init(trustStore);
            KeyManagerFactory kmf = null;
            if (key != null) {
                char[] pass = password == null ? new char[0] : password.toCharArray();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(key, pass);
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, pass);
            }
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf == null ? null : kmf.getKeyManagers(), trustManagers, null);
            builder.sslSocketFactory(context.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            throw new IllegalStateException("SSL setup failed", e);
        }
    }
}
