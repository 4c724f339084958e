package io.unico.sdk.capture

/** The service that BindIsolatedService8 builds and CaptureSdkLoader registers and loads from. */
interface setPersistentDrawingCache {
    suspend fun load(): getIndeterminateDrawable
}
