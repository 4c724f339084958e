package io.unico.sdk.capture

/** Factory for [CaptureProbeF], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeFFactory : () -> CaptureProbeF {
    override fun invoke(): CaptureProbeF = object : CaptureProbeF {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeFFactory()
    }
}
