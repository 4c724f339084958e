package io.unico.sdk.capture

/** Factory for [CaptureProbeQ], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeQFactory : () -> CaptureProbeQ {
    override fun invoke(): CaptureProbeQ = object : CaptureProbeQ {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeQFactory()
    }
}
