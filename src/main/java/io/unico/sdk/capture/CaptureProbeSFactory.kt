package io.unico.sdk.capture

/** Factory for [CaptureProbeS], registered by [CaptureRegistry] through [INSTANCE]. */
internal class CaptureProbeSFactory : () -> CaptureProbeS {
    override fun invoke(): CaptureProbeS = object : CaptureProbeS {}

    companion object {
        @JvmField
        val INSTANCE = CaptureProbeSFactory()
    }
}
