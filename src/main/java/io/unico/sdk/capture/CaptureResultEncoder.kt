package io.unico.sdk.capture

/** Encodes a capture result into its encrypted face and its second image ([EncodedCaptureFactory]). */
interface CaptureResultEncoder {
    fun encode(result: CaptureResult<*>?): Pair<String, String>
}
