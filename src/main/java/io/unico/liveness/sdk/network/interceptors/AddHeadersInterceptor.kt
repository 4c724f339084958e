/*
 * Adds device, OS, locale, app and SDK identification headers to every outgoing request, plus a
 * new random trace ID, then passes the request on down the chain.
 */
package io.unico.liveness.sdk.network.interceptors

import android.os.Build
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.system.DeviceInfo
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

internal class AddHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceName = with(DeviceInfo) {
            // Uses the brand unless it is empty or "unknown", then the manufacturer, then
            // "unknown". For example, brand "", manufacturer "Acme" and model "X1" give "Acme X1".
            val brand = brand.takeIf { it.isNotEmpty() && it != "unknown" }
                ?: manufacturer.takeIf { it.isNotEmpty() } ?: "unknown"
            val model = model.takeIf { it.isNotEmpty() } ?: "unknown"
            "$brand $model"
        }
        // The context may be null; the locale and package headers then fall back to empty strings.
        val context = CoreInternal.applicationContext
        // Each request gets a new UUID as X-Lamb-TraceID. LoggingInterceptor reads this ID to link
        // request and response entries.
        val request = chain.request().newBuilder()
            .addHeader("X-Lamb-Device-Platform", "android")
            .addHeader("X-Lamb-Device-OS-Version", Build.VERSION.RELEASE)
            .addHeader("X-Lamb-Device-Family", deviceName)
            .addHeader("X-Lamb-Device-Locale", context?.resources?.configuration?.locale?.language ?: "")
            .addHeader("X-Lamb-App-Identifier", context?.packageName ?: "")
            .addHeader("X-Lamb-App-Version", "8.5.3")
            .addHeader("X-Lamb-App-Build", "80503")
            .addHeader("X-Lamb-OZSDK-Version", "8.5.3")
            .addHeader("X-Forensic-SDK-Version", "8.5.3")
            .addHeader("X-Forensic-SDK-Build", "80503")
            .addHeader("X-Forensic-SDK-Bundle-ID", context?.packageName ?: "")
            .addHeader("X-Lamb-TraceID", UUID.randomUUID().toString())
            .build()
        return chain.proceed(request)
    }
}
