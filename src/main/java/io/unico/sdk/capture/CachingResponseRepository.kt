/*
 * Answers load from the local store while the stored expiration passes the date check, otherwise
 * from the remote source; each successful result's payload goes into the payload cache, and fresh
 * successes also overwrite the store.
 */
package io.unico.sdk.capture

class CachingResponseRepository(
    private val displayHintSource: RemoteResponseSource,
    private val resultSource: LocalResponseStore,
    private val dateParser: DateHelper,
    private val cache: PayloadCache,
) : ResponseRepository {

    // Serves the stored response while it is still valid; otherwise fetches a fresh one.
    override suspend fun load(key: String): LoadResult<ExpiringResponse> =
        resultSource.read()?.let { cached ->
            if (isStillValid(cached.expiration())) {
                cache.store(cached.payload())
                return LoadResult.Success(cached)
            }
            fetchAndStore(key)
        } ?: fetchAndStore(key)

    private suspend fun fetchAndStore(key: String): LoadResult<ExpiringResponse> =
        displayHintSource.fetch(key).also {
            // Failed fetches come back unchanged, leaving the cache and the stored entry
            // untouched.
            if (it is LoadResult.Success) {
                cache.store(it.data().payload())
                resultSource.save(it.data())
            }
        }

    private fun isStillValid(expiration: String): Boolean {
        val date = dateParser.parse(expiration)
        // An expiration that fails to parse counts as expired.
        return date != null && dateParser.difference(date) >= 1L
    }
}
