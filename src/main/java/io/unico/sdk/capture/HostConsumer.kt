package io.unico.sdk.capture

/** Takes the host that a [HostForwarder] forwards. */
interface HostConsumer {
    fun accept(host: String)
}
