package io.unico.sdk.capture

/** Fetches the capture SDK's injected settings from a URI. */
interface ResultFetcher {
    suspend fun fetch(uri: String?): UnicoCheckResult<UnicoCheckLoaderloadSdkInjections12>
}
