package io.unico.sdk.capture

/** Factory for [ensureContentInsets]: the one [ListView2] builds from the registered Context. */
internal object CaptureSdkLoader9 : () -> ensureContentInsets {
    override fun invoke(): ensureContentInsets = ListView2.dispatchDisplayHint()
}
