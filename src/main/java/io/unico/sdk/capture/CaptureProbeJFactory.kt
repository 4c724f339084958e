package io.unico.sdk.capture

/** Factory for [CaptureProbeJ], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeJFactory : () -> CaptureProbeJ {
    override fun invoke(): CaptureProbeJ = object : CaptureProbeJ {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeJFactory()
    }
}
