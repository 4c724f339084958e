package io.unico.sdk.capture

/** Factory for [CaptureProbeB], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeBFactory : () -> CaptureProbeB {
    override fun invoke(): CaptureProbeB = object : CaptureProbeB {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeBFactory()
    }
}
