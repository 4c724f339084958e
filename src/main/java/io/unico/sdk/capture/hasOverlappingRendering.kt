package io.unico.sdk.capture

/** A service that ensureContentInsets resolves from [ServiceLocator] and runs. */
interface hasOverlappingRendering {
    fun dispatchDisplayHint()
}
