package io.unico.sdk.capture

/**
 * Each provide call goes straight to the wrapped ResultSource and returns what produce gives.
 */
class ResultProvider(
        private val  source: ResultSource
) {

    fun provide(): SourceResult {
        return source.produce()
    }
}
