/*
 * Holds project and host settings for a capture SDK and yields its host key, decrypting it through
 * a caller-supplied Decryptor unless the four identifying fields are all empty.
 */
package com.privora.acessobio_android.onboarding.models

import io.unico.sdk.capture.Decryptor
import io.unico.sdk.capture.DecryptionRequest
import io.unico.sdk.capture.DecryptionMode

/**
 * Configuração para integração do SDK AcessoBio com a UnicoCheck.
 *
 */
data class AcessoBioConfig(
    val projectNumber: String,
    val projectId: String,
    val mobileSdkAppId: String,
    val bundleIdentifier: String,
    val hostInfo: String,
    val hostKey: String,
) {

    // True only when projectNumber, projectId, mobileSdkAppId and hostInfo are all empty
    private fun areAllEmpty(): Boolean {
        return arrayOf(projectNumber.isEmpty(), projectId.isEmpty(), mobileSdkAppId.isEmpty(), hostInfo.isEmpty()).all { it }
    }

    private fun decryptHostKey(decryptor: Decryptor): String {
        return decryptor.decrypt(
            DecryptionRequest(
                this.hostKey,
                DecryptionMode.HOST_KEY
            )
        )
    }

    fun getDecryptedHostKey(decryptor: Decryptor): String? {
        // One non-empty field among the four is enough to trigger decryption, e.g. only projectId
        // set; bundleIdentifier and hostKey are not checked, so an all-empty config returns
        // hostKey as stored.
        if (!areAllEmpty()) {
            return decryptHostKey(decryptor)
        } else return this.hostKey
    }

}
