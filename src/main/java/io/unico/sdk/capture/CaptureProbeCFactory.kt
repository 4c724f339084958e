package io.unico.sdk.capture

/** Factory for [CaptureProbeC], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeCFactory : () -> CaptureProbeC {
    override fun invoke(): CaptureProbeC = object : CaptureProbeC {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeCFactory()
    }
}
