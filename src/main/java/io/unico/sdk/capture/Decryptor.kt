package io.unico.sdk.capture

/** Decrypts a value of the SDK's configuration; the request says which kind of value it is. */
interface Decryptor {
    fun decrypt(request: DecryptionRequest): String
}

/** One encrypted value and the kind of value it is. */
data class DecryptionRequest(val value: String, val mode: DecryptionMode)

/** The kinds of configuration values the SDK decrypts. */
enum class DecryptionMode {
    HOST_KEY
}
