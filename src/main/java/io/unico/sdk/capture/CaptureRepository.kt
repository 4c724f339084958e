package io.unico.sdk.capture

/** Loads the capture data that a token names. */
interface CaptureRepository {
    suspend fun fetch(token: String): CaptureResult<CaptureData>

    suspend fun fetch(first: String, second: String, third: String): Outcome<Any?>
}
