/*
 * Builds a Retrofit client for the given base URL, with a lenient Gson converter and 30-second
 * connect, read and write timeouts, and returns it as a DynamicPostApi typed as Any, so callers
 * must cast it.
 */
package network

import android.os.StrictMode
import app.network.api.DynamicPostApi
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

open class ServiceFactory {

    fun createService(urlBase: String): Any {
        val retrofit = Retrofit.Builder().baseUrl(urlBase)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                // Lenient parsing accepts JSON that strict Gson would reject.
                setLenient()
            }.create()))
            .client(OkHttpClient.Builder().apply {
                StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.Builder().permitAll().build()
                )
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)   }.build())
            .build()
        return retrofit.create(DynamicPostApi::class.java)
    }

}
