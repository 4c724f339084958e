package io.unico.sdk.capture

/** Factory for [CaptureProbeM], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeMFactory : () -> CaptureProbeM {
    override fun invoke(): CaptureProbeM = object : CaptureProbeM {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeMFactory()
    }
}
