/*
 * Delegates to the ResultLoader and returns its LoadedResult as it is, suspending for as long as
 * the load does.
 */
package io.unico.sdk.capture

class LoadResultUseCase(
    private val source: ResultLoader
) {
    suspend fun execute(): LoadedResult = source.load()
}
