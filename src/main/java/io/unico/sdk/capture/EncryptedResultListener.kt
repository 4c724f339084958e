package io.unico.sdk.capture

/** Receives the encrypted text that [CaptureCallbacks.getEncrypted] produces. */
interface EncryptedResultListener {
    fun onResult(value: String?)
}
