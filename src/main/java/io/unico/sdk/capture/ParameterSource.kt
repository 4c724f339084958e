package io.unico.sdk.capture

/** Named request parameters (see [ParameterSet]). */
interface ParameterSource {
    fun getParameters(): MutableMap<String, String>
    fun getName(): String
}
