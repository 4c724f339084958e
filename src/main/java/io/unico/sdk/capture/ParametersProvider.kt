package io.unico.sdk.capture

/** Makes the request parameters for a token. */
interface ParametersProvider {
    fun getParameters(token: String?): ParameterSource
}
