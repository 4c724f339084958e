/*
 * Answers whether a network is available and blocks the caller until it knows. On API 26 and up it
 * files a network request whose ConnectivityCallback sets a volatile flag, then polls that flag;
 * older versions read the active network info directly.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build

@Suppress("DEPRECATION")
class ConnectivityChecker(val context: Context) : Connectivity {
    /**
     * Check whether the Internet connection is available.
     *
     * @return Whether the Internet connection is available.
     */
    @Synchronized
    override fun isConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder().build()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val connectivityCallback = ConnectivityCallback()
            // The 1000 ms timeout makes onUnavailable fire when no network turns up, so the flag
            // always gets a value and the loop below can end.
            connectivityManager.requestNetwork(networkRequest, connectivityCallback, 1000)
            var connected: Boolean?
            do {
                connected = connectivityCallback.connected
                if (connected == null) {
                    Thread.sleep(10)
                }
            } while (connected == null)
            // Releases the request once the answer has been read.
            connectivityManager.unregisterNetworkCallback(connectivityCallback)

            connected
        } else {
            // Before API 26 a missing active network info counts as not connected.
            connectivityManager.activeNetworkInfo?.isAvailable ?: false
        }
    }

}
