/*
 * Relays network events to BMNetwork's listener by posting to the main looper, so callbacks run on
 * the UI thread; a listener that is null when the post runs makes it a no-op.
 */
package br.com.evravik.bmnetwork.utils

import android.os.Looper

import br.com.evravik.bmnetwork.BMNetwork

internal fun onHttpSessionExpired() = android.os.Handler(Looper.getMainLooper()).post {
    BMNetwork.networkInteract?.onHttpSessionExpired()
}

internal fun onSslPinningError() = android.os.Handler(Looper.getMainLooper()).post {
    BMNetwork.networkInteract?.onSslPinningError()
}

internal fun onUnauthorizedResponse() = android.os.Handler(Looper.getMainLooper()).post {
    BMNetwork.networkInteract?.onUnauthorizedResponse()
}
