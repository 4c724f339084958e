package io.unico.sdk.capture

/** The security SDK's environment value, fetched (null when it has none). */
interface EnvironmentSource {
    suspend fun fetchValue(): String?
}
