package io.unico.sdk.capture

/**
 * Passes each received value on to [target].
 *
 * @param target receives the values handed to [handle]
 */
class StringForwarder(private val target: StringTarget) : StringHandler {

    override suspend fun handle(block: String?) {
        target.accept(block)
    }
}
