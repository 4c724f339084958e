package io.unico.sdk.capture

/** Factory of a plain [isPrivateBrowsingEnabled]. */
internal object ScrollCaptureHint4 : () -> isPrivateBrowsingEnabled {
    override fun invoke(): isPrivateBrowsingEnabled = object : isPrivateBrowsingEnabled {}
}
