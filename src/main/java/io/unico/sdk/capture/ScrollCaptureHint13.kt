package io.unico.sdk.capture

/** Factory of a plain [setFriction]. */
internal object ScrollCaptureHint13 : () -> setFriction {
    override fun invoke(): setFriction = object : setFriction {}
}
