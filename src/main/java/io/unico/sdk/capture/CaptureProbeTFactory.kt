package io.unico.sdk.capture

/** Factory for [CaptureProbeT], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeTFactory : () -> CaptureProbeT {
    override fun invoke(): CaptureProbeT = object : CaptureProbeT {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeTFactory()
    }
}
