package io.unico.sdk.capture

/**
 * [ResultFetcher] that delegates to a [ResultClient].
 */
class DelegatingResultFetcher(private val client: ResultClient) : ResultFetcher {
    override suspend fun fetch(uri: String?): UnicoCheckResult<UnicoCheckLoaderloadSdkInjections12> {
        return client.fetch(uri)
    }
}
