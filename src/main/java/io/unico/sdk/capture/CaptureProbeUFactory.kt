package io.unico.sdk.capture

/** Factory for [CaptureProbeU], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeUFactory : () -> CaptureProbeU {
    override fun invoke(): CaptureProbeU = object : CaptureProbeU {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeUFactory()
    }
}
