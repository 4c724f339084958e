package io.unico.sdk.capture

/**
 * Runs the operation by delegating to a [FetchSource].
 */
class SourceFetchOperation(private val source: FetchSource) : FetchOperation {

    override suspend fun execute(): FetchResult = source.fetch()
}
