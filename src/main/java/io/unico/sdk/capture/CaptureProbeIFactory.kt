package io.unico.sdk.capture

/** Factory for [CaptureProbeI], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeIFactory : () -> CaptureProbeI {
    override fun invoke(): CaptureProbeI = object : CaptureProbeI {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeIFactory()
    }
}
