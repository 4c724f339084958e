package io.unico.sdk.capture

/** The service that tells ensureContentInsets the environment ([createContextForSplit]). */
interface setBottom {
    fun setY(): createContextForSplit
}
