package io.unico.sdk.capture

/** Factory for [CaptureProbeO], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeOFactory : () -> CaptureProbeO {
    override fun invoke(): CaptureProbeO = object : CaptureProbeO {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeOFactory()
    }
}
