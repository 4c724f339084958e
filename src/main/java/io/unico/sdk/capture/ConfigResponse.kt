package io.unico.sdk.capture

/** The answer of a [RemoteConfigService]. */
interface ConfigResponse {
    fun payload(): ConfigPayload?
}
