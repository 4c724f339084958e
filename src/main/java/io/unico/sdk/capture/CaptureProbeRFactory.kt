package io.unico.sdk.capture

/** Factory for [CaptureProbeR], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeRFactory : () -> CaptureProbeR {
    override fun invoke(): CaptureProbeR = object : CaptureProbeR {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeRFactory()
    }
}
