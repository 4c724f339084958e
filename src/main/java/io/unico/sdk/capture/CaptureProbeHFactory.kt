package io.unico.sdk.capture

/** Factory for [CaptureProbeH], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeHFactory : () -> CaptureProbeH {
    override fun invoke(): CaptureProbeH = object : CaptureProbeH {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeHFactory()
    }
}
