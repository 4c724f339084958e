/*
 * Passed to DorothyListener.encrypt; onEncrypted receives the encrypted text or null.
 */
package io.unico.sdk.capture

interface EncryptedCallback {
    fun onEncrypted(encrypted: String?)
}
