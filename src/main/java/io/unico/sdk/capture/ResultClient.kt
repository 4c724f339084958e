package io.unico.sdk.capture

/** Fetches the capture SDK's injected settings from a URI. */
interface ResultClient {
    suspend fun fetch(uri: String?): UnicoCheckResult<UnicoCheckLoaderloadSdkInjections12>
}
