/*
 * Registers the capture module in ServiceLocator when built, then passes every search to a
 * searcher resolved once, on first use.
 */
package io.unico.sdk.capture

import android.content.Context

class CaptureSearchService(context: Context) {

    init {
        ServiceLocator.register(listOf(CaptureModule.create(context)))
    }

    /**
     * lazy runs ServiceLookup only at first access, which comes after init has registered the
     * module.
     */
    private val lazySearcher: Lazy<CaptureSearch.Searcher> = lazy(ServiceLookup)
    private fun searcher(): CaptureSearch.Searcher = lazySearcher.value

    suspend fun search(
        fileRealPath: String,
        documentBase64: String,
        listener: SearchListener,
    ) {
        searcher().search(fileRealPath, documentBase64, listener)
    }
}
