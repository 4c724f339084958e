/*
 * Passes each host string straight to the injected HostConsumer without checking or changing it.
 */
package io.unico.sdk.capture

class HostForwarder(
    private val consumer: HostConsumer,
) {
    fun forward(host: String) {
        consumer.accept(host)
    }
}
