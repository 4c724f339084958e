/*
 * Fetches an interactive proofing session by passing the base URL and session id to
 * SessionInflater.inflate and returning its ApiResult as is.
 */
package io.unico.sdk.capture

internal class SessionRepository(private val inflater: SessionInflater) {
    suspend fun fetchSession(baseUrl : String,
                     interactiveProofingSessionId: String): ApiResult<String> = inflater.inflate(baseUrl, interactiveProofingSessionId)
}
