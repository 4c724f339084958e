package io.unico.sdk.capture

/** Initializer of [CaptureSdkLoader]'s lazy loader: the [setPersistentDrawingCache] registered in the [ServiceLocator]. */
internal object CaptureSdkLoader11 : () -> Any? {
    override fun invoke(): Any? = ServiceLocator.get(setPersistentDrawingCache::class)
}
