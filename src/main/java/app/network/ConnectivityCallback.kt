package app.network

import android.net.ConnectivityManager
import android.net.Network

internal class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
    /**
     * Is the Internet reachable? Stays `null` until the network request reports a result.
     */
    @Volatile var connected: Boolean? = null

    /**
     * Set on the connectivity callback thread and polled by ConnectivityChecker.
     */
    override fun onAvailable(network: Network) {
        connected = true
    }

    /**
     * Called when the request's timeout passes with no matching network.
     */
    override fun onUnavailable() {
        connected = false
    }
}
