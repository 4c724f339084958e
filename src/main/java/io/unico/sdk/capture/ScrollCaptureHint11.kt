package io.unico.sdk.capture

/** Factory of a plain [onProvideReferrer]. */
internal object ScrollCaptureHint11 : () -> onProvideReferrer {
    override fun invoke(): onProvideReferrer = object : onProvideReferrer {}
}
