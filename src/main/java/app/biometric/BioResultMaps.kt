package app.biometric

import com.privora.acessobio_android.services.dto.ErrorBio

import java.util.HashMap

/**
 * Builds the result maps for a biometric capture.
 */
object BioResultMaps {

    /**
     * Builds a failure result map.
     *
     * @param error SDK error object with [ErrorBio.code] and [ErrorBio.description].
     * @return Map with keys: `status` (false), `code`, `description`.
     */
    @JvmStatic
    fun errorResult(error: ErrorBio): HashMap<String, Any?> =
        HashMap<String, Any?>().apply {
            // On failure, code and description stand where a success map has base64 and encrypted.
            put("status", false)
            put("code", error.code)
            put("description", error.description)
        }

    /**
     * Builds a success result map.
     *
     * @param base64 The captured image as a Base64-encoded string.
     * @param encrypted The encrypted payload.
     * @return Map with keys: `status` (true), `base64`, `encrypted`.
     */
    @JvmStatic
    fun successResult(base64: String, encrypted: String): HashMap<String, Any?> =
        HashMap<String, Any?>().apply {
            // The status key appears in both maps and tells the two shapes apart: true here, false
            // on failure.
            put("status", true)
            put("base64", base64)
            put("encrypted", encrypted)
        }
}
