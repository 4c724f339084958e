package io.unico.sdk.capture

/** Factory of a plain [setActionBar]. */
internal object ScrollCaptureHint15 : () -> setActionBar {
    override fun invoke(): setActionBar = object : setActionBar {}
}
