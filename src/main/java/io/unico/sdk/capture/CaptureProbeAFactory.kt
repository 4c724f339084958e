package io.unico.sdk.capture

/** Factory for [CaptureProbeA], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeAFactory : () -> CaptureProbeA {
    override fun invoke(): CaptureProbeA = object : CaptureProbeA {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeAFactory()
    }
}
