package io.unico.sdk.capture

/** Factory for [CaptureProbeE], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeEFactory : () -> CaptureProbeE {
    override fun invoke(): CaptureProbeE = object : CaptureProbeE {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeEFactory()
    }
}
