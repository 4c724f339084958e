package io.unico.sdk.capture

/** Factory for [CaptureProbeG], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeGFactory : () -> CaptureProbeG {
    override fun invoke(): CaptureProbeG = object : CaptureProbeG {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeGFactory()
    }
}
