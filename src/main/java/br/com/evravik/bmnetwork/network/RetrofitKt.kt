/*
 * Builds Retrofit instances that share one Moshi converter and an OkHttp client. The client has
 * fixed timeouts, the given header interceptor, and optional certificate pinning taken from the
 * network singleton's API gateway. The two provide functions differ only in the base URL they pass
 * to createRetrofit. createService then turns a Retrofit into an API interface.
 */
package br.com.evravik.bmnetwork.network

import android.content.Context
import br.com.evravik.bmcommons.utils.adapters.BigDecimalAdapter
import br.com.evravik.bmcommons.utils.adapters.CustomDateAdapter
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.cryptomaster.NativeLib
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.network3.HeaderInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

val moshi = Moshi.Builder().run {
    add(KotlinJsonAdapterFactory())
    add(CustomDateAdapter)
    // Date values are read and written as RFC 3339 strings, and nullSafe() lets a JSON null pass
    // through as null.
    add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
    add(BigDecimalAdapter)
    build()
}

inline fun <reified T> createService(retrofit: Retrofit): T = retrofit.create(T::class.java)

fun createRetrofit(interceptor: HeaderInterceptor, baseUrl: String): Retrofit {

    val okHttpClientBuilder = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(interceptor)

    // Pinning is applied only when the gateway config has a certificatePinner, and each listed
    // entry pins its publicKey to its domain. Otherwise the value is null and the client is built
    // without pinning.
    val certificatePinner = run {
        if (BMNetwork.networkSingleton.getApiGateway()?.certificatePinner != null) {
            val certificatePinnerBuilder = CertificatePinner.Builder()
            BMNetwork.networkSingleton.getApiGateway()?.certificatePinner?.list?.forEach {
                certificatePinnerBuilder.add(
                    it.domain, it.publicKey
                )
            }

            certificatePinnerBuilder.build()
        } else {
            null
        }
    }

    val okHttpClient = okHttpClientBuilder.apply {
        certificatePinner?.let { certificate -> certificatePinner(certificate) }
    }.build()

    // When the system property ib.baseUrl is set, it overrides the baseUrl argument for either
    // provider.
    return Retrofit.Builder()
        .baseUrl(System.getProperty("ib.baseUrl") ?: baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .build()
}

fun provideRetrofit(context: Context, interceptor: HeaderInterceptor): Retrofit {
    // If the gateway or its baseUrl is null, toString() passes the text "null" as the URL. The
    // context parameter is not read.
    return createRetrofit(interceptor, BMNetwork.networkSingleton.getApiGateway()?.baseUrl.toString())
}

fun provideRetrofitProxy(context: Context, interceptor: HeaderInterceptor): Retrofit {
    // The base URL here is the result of NativeLib.dc on a fixed string argument, not a value from
    // the gateway config.
    return createRetrofit(
        interceptor,
        NativeLib.dc("aHR0cHM6Ly9obWwtYXBpLWd0dy1iYXJyYW1lbnRvY2FydG9lcy5iYW5jb21hc3Rlci5jb20uYnIv").toString()
    )
}
