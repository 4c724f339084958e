package io.unico.sdk.capture

class PayloadFetcher(private val dataSource: PayloadDataSource) {
    /**
     * Forwards [key] to the data source and returns its result.
     */
    suspend fun execute(key: String): Outcome<SdkPayload> {
        return dataSource.fetch(key)
    }

}
