package io.unico.sdk.capture

/** Factory for [CaptureProbeK], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeKFactory : () -> CaptureProbeK {
    override fun invoke(): CaptureProbeK = object : CaptureProbeK {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeKFactory()
    }
}
