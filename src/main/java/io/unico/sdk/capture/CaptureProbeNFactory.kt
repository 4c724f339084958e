package io.unico.sdk.capture

/** Factory for [CaptureProbeN], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeNFactory : () -> CaptureProbeN {
    override fun invoke(): CaptureProbeN = object : CaptureProbeN {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeNFactory()
    }
}
