package io.unico.sdk.capture

/** Fetches the [SdkPayload] that a key names. */
interface PayloadDataSource {
    suspend fun fetch(key: String): Outcome<SdkPayload>
}
