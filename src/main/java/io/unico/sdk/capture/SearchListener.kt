package io.unico.sdk.capture

/** Told of a document search (see [CaptureSearch.Searcher]). */
interface SearchListener
