package io.unico.sdk.capture

/** The capture SDK's document search. */
interface CaptureSearch {
    /** Searches a document file and its Base64 form, telling the [SearchListener]. */
    interface Searcher {
        suspend fun search(fileRealPath: String, documentBase64: String, listener: SearchListener)
    }
}
