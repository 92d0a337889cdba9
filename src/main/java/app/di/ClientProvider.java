/*
 * Produces one of two objects chosen by id: an OkHttpClient with 30-second connect, read and write
 * timeouts, or a fixed pool of five threads. On API 21 and lower, the client gets an SSL socket
 * factory built from a TLSv1.2 SSLContext and wrapped in TlsSocketFactory, plus a connection spec
 * limited to TLS 1.2 with four extra CBC cipher suites. On newer devices it uses the stock OkHttp
 * specs. AppComponentImpl requests id 0 and id 1.
 */
package app.di;

import android.os.Build;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dependency.Provider;
import logging.Logger;
import net.tls.TlsSocketFactory;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * Provides the HTTP client for id 0 and the executor service for any other id.
 */
public final class ClientProvider implements Provider {

    public final AppModule module;
    public final int id;

    public ClientProvider(AppModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public Object get() {
        // Any id other than 0 falls through to default, so ids 1, 2 or -1 all give an executor.
        switch (id) {

            case 0:
                // The module is only null-checked here; a null module makes get throw
                // NullPointerException in either branch.
                Objects.requireNonNull(module);
                // TLS 1.2 is enabled explicitly up to API 21
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        final OkHttpClient.Builder client = new OkHttpClient.Builder();
                        client.connectTimeout(30, TimeUnit.SECONDS);
                        client.readTimeout(30, TimeUnit.SECONDS);
                        client.writeTimeout(30, TimeUnit.SECONDS);

                        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        // Passing a null KeyStore makes the factory use the platform's default
                        // trust store.
                        factory.init((KeyStore) null);

                        final TrustManager[] trustManagers = factory.getTrustManagers();
                        // Anything but exactly one X509TrustManager is rejected; the
                        // IllegalStateException is caught below and rethrown wrapped in a
                        // RuntimeException.
                        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                        }
                        final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, new TrustManager[]{trustManager}, null);
                        SSLContext sc = SSLContext.getInstance("TLSv1.2");
                        sc.init(null, null, null);

                        client.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()), trustManager);

                        // The list starts from MODERN_TLS's suites, when it lists any, so the
                        // rebuilt spec keeps those and adds the four CBC suites after them.
                        List<CipherSuite> cipherSuites = new ArrayList<>();
                        ConnectionSpec cs = ConnectionSpec.MODERN_TLS;

                        if (cs.cipherSuites() != null) {
                            cipherSuites.addAll(cs.cipherSuites());
                        }

                        cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA);
                        cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA);
                        cipherSuites.add(CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA);
                        cipherSuites.add(CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA);

                        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(cs);
                        // Restricting this spec to TLS 1.2 leaves older TLS versions to
                        // COMPATIBLE_TLS, which is listed after it.
                        specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                        specBuilder.cipherSuites(cipherSuites.toArray(new CipherSuite[0]));
                        cs = specBuilder.build();

                        // The rebuilt TLS 1.2 spec takes the place of ConnectionSpec.MODERN_TLS, which
                        // stays first in the list on newer devices.
                        client.connectionSpecs(Arrays.asList(cs, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));

                        return new OkHttpClient(client);
                    } catch (Exception e) {
                        // Any setup failure is logged first and then thrown, so no client is
                        // returned and the provider's caller receives the RuntimeException.
                        Logger.logException(new Exception("Error while setting TLS 1.2", e));
                        throw new RuntimeException(e);
                    }
                } else {
                    final OkHttpClient.Builder client = new OkHttpClient.Builder();
                    client.connectTimeout(30, TimeUnit.SECONDS);
                    client.readTimeout(30, TimeUnit.SECONDS);
                    client.writeTimeout(30, TimeUnit.SECONDS);
                    client.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
                    return new OkHttpClient(client);
                }

            default:
                Objects.requireNonNull(module);
                // The pool is fixed at five threads; tasks beyond five wait in the pool's
                // unbounded queue.
                ExecutorService service = Executors.newFixedThreadPool(5);
                Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
                return service;
        }
    }
}
