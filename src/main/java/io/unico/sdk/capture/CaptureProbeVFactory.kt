package io.unico.sdk.capture

/** Factory for [CaptureProbeV], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeVFactory : () -> CaptureProbeV {
    override fun invoke(): CaptureProbeV = object : CaptureProbeV {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeVFactory()
    }
}
