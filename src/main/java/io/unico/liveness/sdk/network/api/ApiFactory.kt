/*
 * Builds the Retrofit clients for the forensics and license services on one shared OkHttp setup.
 * Each read of okHttpClientBuilder returns a new builder with the header and logging interceptors
 * and 90-second timeouts. Because the builder is new each time, a factory method can add an
 * interceptor or shorten the timeouts without changing the clients built by the other methods. On
 * API 24 and older, the builder also gets a TLS socket factory that trusts a bundled root
 * certificate as well as the system's CAs.
 */
package io.unico.liveness.sdk.network.api

import android.os.Build
import io.unico.liveness.sdk.R
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.network.OzConnection
import io.unico.liveness.sdk.network.interceptors.AddHeadersInterceptor
import io.unico.liveness.sdk.network.interceptors.LoggingInterceptor
import io.unico.liveness.sdk.network.interceptors.TokenInterceptor
import io.unico.liveness.sdk.network.model.Token
import io.unico.liveness.sdk.utils.gson
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ApiFactory {

    /**
     * This is a getter, not a stored value, so every access creates a new builder. The header
     * interceptor is added before the logging one, so the logger can read the trace ID that the
     * header interceptor sets.
     */
    private val okHttpClientBuilder
        get(): OkHttpClient.Builder {
            val builder = OkHttpClient.Builder()
                .addInterceptor(AddHeadersInterceptor())
                .addInterceptor(LoggingInterceptor())
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
            // SDK_INT <= N matches API 24 and lower. Newer devices keep the platform's default TLS
            // setup.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                val trustManagerFactory: TrustManagerFactory = getTrustManagerFactory()
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustManagerFactory.trustManagers, null)
                val sslSocketFactory = sslContext.socketFactory
                builder.sslSocketFactory(
                    sslSocketFactory,
                    trustManagerFactory.trustManagers[0] as X509TrustManager
                )
            }
            return builder
        }

    /**
     * Returns a factory over a keystore that holds the raw-resource certificate under the alias
     * "isrg_root". Each system-accepted issuer is stored under its array index ("0", "1", ...), so
     * no alias collides with "isrg_root".
     */
    private fun getTrustManagerFactory(): TrustManagerFactory {
        val caInput = CoreInternal.context.resources.openRawResource(R.raw.isrgrootx1)
        val ca = caInput.reader().use { it.readText() }
        val cf = CertificateFactory.getInstance("X.509")
        val caInputStream: InputStream = ca.byteInputStream()
        val isrgRootCertificate = cf.generateCertificate(caInputStream)
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with nulls creates an empty in-memory keystore, which must happen before any
        // entry is set.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("isrg_root", isrgRootCertificate)
        // Trust the bundled root together with the system's default CAs
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null keystore makes the factory use the system's default CA store, whose
        // issuers are copied below.
        trustManagerFactory.init(null as KeyStore?)
        val x509TrustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
        val acceptedIssuers = x509TrustManager.acceptedIssuers
        for (i in acceptedIssuers.indices) {
            keyStore.setCertificateEntry(
                "$i",
                acceptedIssuers[i]
            )
        }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(keyStore)
        return tmf
    }

    internal fun createNonAuthApi(baseUrl: String): OzForensicsAPI = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClientBuilder.build()).build()
        .create(OzForensicsAPI::class.java)

    /**
     * This inner API has no token interceptor, so any call the interceptor makes through it does
     * not pass through the interceptor again.
     */
    internal fun create(connection: OzConnection, token: Token): OzForensicsAPI {
        val api = createNonAuthApi(connection.baseUrl)
        return Retrofit.Builder()
            .baseUrl(connection.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClientBuilder.addInterceptor(TokenInterceptor(api, token)).build()).build()
            .create(OzForensicsAPI::class.java)
    }

    /**
     * Uses the same base setup, but 10-second timeouts replace the 90-second ones on this new
     * builder.
     */
    internal fun createLicenseApi(baseUrl: String): OzLicenseAPI = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(
            okHttpClientBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build()
        ).build()
        .create(OzLicenseAPI::class.java)
}
