package io.unico.sdk.capture

/** Factory for the [setPersistentDrawingCache]: the one [BindIsolatedService8] builds from the resolved draw and colour services. */
internal object CaptureSdkLoader8 : () -> setPersistentDrawingCache {
    override fun invoke(): setPersistentDrawingCache = BindIsolatedService8()()
}
