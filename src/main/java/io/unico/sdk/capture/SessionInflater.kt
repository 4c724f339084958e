package io.unico.sdk.capture

/** Fetches an interactive proofing session from a base URL. */
interface SessionInflater {
    suspend fun inflate(baseUrl: String, interactiveProofingSessionId: String): ApiResult<String>
}
