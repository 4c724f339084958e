package io.unico.sdk.capture

/** Factory for [CaptureProbeD], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeDFactory : () -> CaptureProbeD {
    override fun invoke(): CaptureProbeD = object : CaptureProbeD {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeDFactory()
    }
}
