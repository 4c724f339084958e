package io.unico.sdk.capture

/** Loads the SDK's injections for the given request parameters. */
interface InjectionsRepository {
    suspend fun loadInjections(parameters: ParameterSource): ResultWrapper<UnicoCheckLoaderloadSdkInjections12>
}
