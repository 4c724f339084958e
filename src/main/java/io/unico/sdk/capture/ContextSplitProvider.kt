/*
 * Exposes the repository's loaded configuration through one pass-through call.
 */
package io.unico.sdk.capture

class ContextSplitProvider(private val source: ConfigRepository) {

    fun splitContext() = source.loadConfig()

}
