package io.unico.sdk.capture

/** The registered capture API. */
interface CaptureApi {
    /** Sends a capture submission request with its headers and token. */
    suspend fun send(headers: Map<String, String>, request: Any?, token: String): SubmissionResponse
}
