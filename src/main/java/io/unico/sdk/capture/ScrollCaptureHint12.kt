package io.unico.sdk.capture

/** Factory of the in-memory [findFocus] store. */
internal object ScrollCaptureHint12 : () -> findFocus {
    override fun invoke(): findFocus = detachViewFromParent()
}
