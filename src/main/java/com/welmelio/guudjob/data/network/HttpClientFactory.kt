/*
 * Builds an OkHttpClient whose TLS sockets come from TlsSocketFactory, paired with the platform's
 * default X509 trust manager for certificate checks; any exception during setup is rethrown as an
 * unchecked RuntimeException.
 */
package com.welmelio.guudjob.data.network

import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal object HttpClientFactory : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        return try {
            // platform default trust managers, so server certificates are still verified
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the system's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

            SSLContext.getInstance("SSL").also { sslContext ->
                sslContext.init(null, trustManagers, SecureRandom())
            }

            // Takes the first trust manager and casts it; a non-X509 manager would throw
            // ClassCastException, which the catch below wraps.
            val trustManager = trustManagers[0] as X509TrustManager

            val okHttpBuilder = OkHttpClient.Builder().apply {
                sslSocketFactory(TlsSocketFactory(), trustManager)
            }
            okHttpBuilder.build()
        } catch (exception: Exception) {
            // Callers see a RuntimeException carrying the original cause, so no checked exceptions
            // escape invoke.
            throw RuntimeException(exception)
        }
    }
}
