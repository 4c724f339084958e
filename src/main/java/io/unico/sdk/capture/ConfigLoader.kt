/*
 * Loads remote config through the service and reduces a successful response to its payload's state
 * string, while failures are passed on with their token.
 */
package io.unico.sdk.capture

class ConfigLoader(
    private val service: RemoteConfigService
) : ConfigSource {

    override suspend fun load(path: String, clientKey: String): LoadResult<String> {
        val result = service.fetchConfig(path, clientKey)
        return when (result) {
            is LoadResult.Success -> {
                val payload = result.response().payload()
                // A null payload or null state becomes an empty string, so callers get Success("")
                // rather than a failure.
                LoadResult.Success(payload?.state ?: "")
            }
            is LoadResult.Failure -> LoadResult.Failure(result.token())
        }
    }
}
