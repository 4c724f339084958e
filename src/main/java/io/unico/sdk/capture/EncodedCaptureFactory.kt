/*
 * Turns a possibly null capture result into an EncodedCapture from the two parts the encoder
 * returns.
 */
package io.unico.sdk.capture

internal class EncodedCaptureFactory(private val encoder: CaptureResultEncoder) {
    fun create(captureResult: CaptureResult<*>?): EncodedCapture {
        val (encryptedFace, secondImageData) = encoder.encode(captureResult)

        return EncodedCapture(encryptedFace, secondImageData)
    }
}
