/*
 * Asks the source for geolocation data using both string arguments, then maps a success through
 * the mapper into GeolocationInfo and returns failures with their error unchanged.
 */
package io.unico.sdk.capture

internal class Geolocation(
    private val source: GeolocationDataSource,
    private val sink: GeolocationMapper
) : GeolocationRepository {
    override suspend fun getGeolocation(
        s: String,
        s1: String
    ): Outcome<GeolocationInfo> =
        when (val result = source.getGeolocation(s, s1)) {
            is Outcome.Success -> Outcome.Success(sink.map(result.value()))
            is Outcome.Failure ->
                Outcome.Failure(
                    result.error()
                )
        }
}
