/*
 * Callbacks for unauthorized responses, expired HTTP sessions and SSL pinning errors.
 */
package br.com.evravik.bmnetwork.models

interface BMNetworkInteract {
    fun onUnauthorizedResponse()
    fun onHttpSessionExpired()
    fun onSslPinningError()
}
