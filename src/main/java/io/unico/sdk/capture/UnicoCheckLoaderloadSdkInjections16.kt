/*
 * Fetches a ResultWrapper of UnicoCheckLoaderloadSdkInjections12 by resolving parameters for s
 * through iconSource and passing them to callback.loadInjections.
 */
package io.unico.sdk.capture

class UnicoCheckLoaderloadSdkInjections16(
    private val callback: InjectionsRepository,
    private val iconSource: ParametersProvider
) {
    suspend fun fetchBioSelfie(s: String?): ResultWrapper<UnicoCheckLoaderloadSdkInjections12> {
        val parameters = iconSource.getParameters(s)
        return callback.loadInjections(parameters)
    }
}
