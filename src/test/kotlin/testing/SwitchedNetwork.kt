package testing

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/** The device's network as ConnectivityChecker asks for it: while [offline] no network meets the request, so it ends unavailable, as on a device without one. */
@Implements(ConnectivityManager::class)
class SwitchedNetwork : ShadowConnectivityManager() {
    @Implementation(minSdk = Build.VERSION_CODES.O)
    override fun requestNetwork(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback, timeoutMs: Int) =
        if (offline) callback.onUnavailable() else super.requestNetwork(request, callback, timeoutMs)

    companion object { @Volatile var offline = false }
}
