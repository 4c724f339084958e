package io.unico.sdk.capture

/** Factory for [CaptureProbeP], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbePFactory : () -> CaptureProbeP {
    override fun invoke(): CaptureProbeP = object : CaptureProbeP {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbePFactory()
    }
}
