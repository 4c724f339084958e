package io.unico.sdk.capture

import android.content.Context
import android.net.ConnectivityManager

/** The device's network facts: the connection's type, downstream bandwidth and address. */
abstract class NetworkInfoProvider(protected val context: Context) {
    fun connectivityManager(): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    abstract fun connectionType(): String?

    abstract fun downstreamBandwidth(): String?

    abstract fun ipAddress(): String?
}
